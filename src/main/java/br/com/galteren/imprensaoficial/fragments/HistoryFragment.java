/*
 * Lists past searches, loaded from storage on every resume, and shows the inherited empty view
 * when there are none. A tap takes the search schema of that row and passes it to MainActivity,
 * choosing the two-pane or one-pane handler by layout.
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
import br.com.galteren.imprensaoficial.adapters.HistoryAdapter;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class HistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	@BindView(R.id.history_list)ListView	historyList;

	private HistoryAdapter	adapter;

	public HistoryFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_history, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		listSearchHistory();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

		historyList.setOnItemClickListener(this);

		if (getBaseActivity().hasTwoPanes())
		{
			// In two-pane layouts the first row starts out checked.
			historyList.setItemChecked(0, true);

		}
	}


	private void listSearchHistory() {

		// A null list and an empty list both lead to the empty view; otherwise a new adapter
		// replaces the old one.
		List<SearchSchema> searchSchemas = PressType.getHistory(getContext());

		if (searchSchemas != null && !searchSchemas.isEmpty()) {
			setVisibleView(containerView);
			adapter = new HistoryAdapter(getActivity(), searchSchemas);
			historyList.setAdapter(adapter);
		} else {
			setVisibleView(emptyView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter is taken from the clicked list itself, which is the one set by the last
		// reload.
		HistoryAdapter adapter = (HistoryAdapter) parent.getAdapter();
		SearchSchema schema = adapter.getItem(position);

		if (getBaseActivity().hasTwoPanes())
		{
			((MainActivity) getBaseActivity()).handleOptionsWithTwoPane(schema);
		} else
		{
			((MainActivity) getBaseActivity()).handleOptionsWithOnePane(schema);
		}

	}

}
