/*
 * Shows the list of search options and hands the tapped option to MainActivity, choosing the
 * two-pane or one-pane handler by the host's layout. onCreateView sets the adapter, and in
 * two-pane layouts it also checks the first row. onActivityCreated attaches the click listener
 * afterwards.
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
import br.com.galteren.imprensaoficial.adapters.SearchOptionsAdapter;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchOptionsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.search_options)
    ListView searchOptionsList;
    private SearchOptionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_search_options, null);
        ButterKnife.bind(this, view);

        adapter = new SearchOptionsAdapter(getActivity());
        searchOptionsList.setAdapter(adapter);

        // Checking row 0 does not call onItemClick, so no option is opened here.
        if (getBaseActivity().hasTwoPanes())
            searchOptionsList.setItemChecked(0, true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        searchOptionsList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read from the clicked list and is the same object as the adapter field.
        SearchOptionsAdapter searchOptionsAdapter = (SearchOptionsAdapter) parent.getAdapter();
        SearchOptions searchOptions = searchOptionsAdapter.getItem(position);

        // The cast throws ClassCastException if the host activity is not a MainActivity.
        if (getBaseActivity().hasTwoPanes())
            ((MainActivity) getBaseActivity()).handleOptionsWithTwoPane(searchOptions);
        else
            ((MainActivity) getBaseActivity()).handleOptionsWithOnePane(searchOptions);
    }

}
