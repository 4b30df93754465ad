/*
 * Shows a tabbed pager whose pages come from FragmentsAdapter, with the TabLayout following the
 * pager. Every onResume builds a new adapter and links the tabs to it again. Every onPause removes
 * the pager's page-change listeners, so each resume starts with a fresh adapter and tab link.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.adapters.FragmentsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

public class SearchesFragment extends BaseFragment {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on the pager and tabs bound in onCreateView.
        setupPager();
    }

    @Override
    public void onPause() {
        if (pager != null) {
            // This removes every page-change listener, including the one setupWithViewPager
            // attached; the next onResume attaches a new one.
            pager.clearOnPageChangeListeners();
        }

        super.onPause();
    }

    private void setupPager() {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pager.setAdapter(new FragmentsAdapter(getContext(), getChildFragmentManager()));
        tabLayout.setupWithViewPager(pager);
    }
}
