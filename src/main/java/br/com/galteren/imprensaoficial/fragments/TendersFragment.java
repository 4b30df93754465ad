/*
 * Fills a ListView from TendersAdapter and, on a tap, passes the tapped Tender to the host
 * activity's two-pane or one-pane handler. The view is built in onCreateView and the click
 * listener is attached afterwards in onActivityCreated, which relies on listTenders being set by
 * then. The host is read through getBaseActivity on each tap.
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
import br.com.galteren.imprensaoficial.activities.TendersActivity;
import br.com.galteren.imprensaoficial.adapters.TendersAdapter;
import br.com.galteren.imprensaoficial.utils.Tender;

/**
 * Lists the tender options and hands a tapped entry to the host activity.
 */
public class TendersFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    private ListView listTenders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_public_search, null);
        listTenders = view.findViewById(R.id.public_search);
        listTenders.setAdapter(new TendersAdapter(getBaseActivity(), 0));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Asks for this fragment to take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
        listTenders.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item comes from the adapter set in onCreateView, so the cast to TendersAdapter
        // holds.
        Tender tender = ((TendersAdapter) parent.getAdapter()).getItem(position);
        // With two panes the host may be TendersActivity or MainActivity. With one pane it is
        // TendersActivity.
        if (getBaseActivity().hasTwoPanes())
        {
            // In two panes any host that is not TendersActivity is cast to MainActivity, so any
            // other host type would throw ClassCastException.
            if (getBaseActivity() instanceof TendersActivity) {
                ((TendersActivity) getBaseActivity()).handleOptionsWithTwoPane(tender);
            } else {
                ((MainActivity) getBaseActivity()).handleOptionsWithTwoPane(tender);
            }
        }
        else
        {
            ((TendersActivity) getBaseActivity()).handleOptionsWithOnePane(tender);
        }
    }
}
