/*
 * Shows a list of public procurement entries in a ListView, using an adapter built from the host
 * activity. A tap is passed to the host activity, which decides how to open the entry. Two-pane
 * hosts get handleOptionsWithTwoPane, and single-pane hosts get handleOptionsWithOnePane.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.PublicProcurementsActivity;
import br.com.galteren.imprensaoficial.adapters.PublicProcurementsAdapter;
import br.com.galteren.imprensaoficial.utils.PublicProcurement;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PublicProcurementsFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    @BindView(R.id.public_search)
    ListView listProcurement;

    private PublicProcurementsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_public_search, null);
        ButterKnife.bind(this, view);
        // The adapter is built from the activity alone. No items are passed in here.
        adapter = new PublicProcurementsAdapter(getBaseActivity());
        listProcurement.setAdapter(adapter);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        listProcurement.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item is read from the clicked view's own adapter rather than from the adapter field.
        PublicProcurement procurement = ((PublicProcurementsAdapter)parent.getAdapter()).getItem(position);
        // On two panes, a PublicProcurementsActivity handles the entry itself, and any other host
        // is cast to MainActivity. On one pane, the host is cast to PublicProcurementsActivity.
        if(getBaseActivity().hasTwoPanes())
        {
            if(getBaseActivity() instanceof PublicProcurementsActivity) {
                ((PublicProcurementsActivity)getBaseActivity()).handleOptionsWithTwoPane(procurement);
            } else {
                ((MainActivity)getBaseActivity()).handleOptionsWithTwoPane(procurement);
            }
        }
        else
        {
            ((PublicProcurementsActivity)getBaseActivity()).handleOptionsWithOnePane(procurement);
        }
    }
}
