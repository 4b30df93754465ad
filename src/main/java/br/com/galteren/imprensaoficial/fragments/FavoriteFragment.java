/*
 * Shows the saved favourite search results in a list, reloading them from storage each time the
 * fragment resumes. When there are none, it switches to an empty-state view. Tapping a row hands
 * that result to MainActivity, which uses a different handler for one-pane and two-pane layouts.
 * The adapter's unfavourite callback asks for confirmation, removes the entry and reloads the
 * list.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.adapters.FavoritesAdapter;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FavoriteFragment extends BaseFragment implements AdapterView.OnItemClickListener, FavoritesAdapter.FavoriteClickListener {
	@BindView(R.id.public_search)ListView							listFavoriteResults;
	/**
	 * Recreated on every reload with the current favourites; onItemClick reads rows from it by
	 * position.
	 */
	private FavoritesAdapter			favoritesAdapter;

	public FavoriteFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_public_search, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		listFavorites();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

		listFavoriteResults.setOnItemClickListener(this);

		if (getBaseActivity().hasTwoPanes())
		{
			// In two-pane layouts the first row starts out checked.
			listFavoriteResults.setItemChecked(0, true);
		}

		// emptyView is inherited from BaseFragment. Its message is replaced with the favourites
		// text and its button hidden, since this screen offers no action there.
		emptyView = getView().findViewById(R.id.view_empty);

		if (emptyView != null)
		{
			((TextView) emptyView.findViewById(R.id.empty_message)).setText(R.string.fragment_favorite_empty);
			emptyView.findViewById(R.id.empty_button).setVisibility(View.GONE);
		}
	}

	public void listFavorites()
	{
		List<SearchResult> searchResults = PressType.getFavorites(getContext());

		// A null list and an empty list both show the empty view, and the list keeps whatever
		// adapter it had before.
		if (searchResults != null && !searchResults.isEmpty())
		{
			setVisibleView(containerView);
			favoritesAdapter = new FavoritesAdapter(getActivity(), searchResults);
			favoritesAdapter.setListener(this);
			listFavoriteResults.setAdapter(favoritesAdapter);
		} else
		{
			setVisibleView(emptyView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final SearchResult searchResult = favoritesAdapter.getItem(position);
		handleSearchResultChoice(searchResult);
	}

	public void handleSearchResultChoice(SearchResult searchResult)
	{
		if (getBaseActivity().hasTwoPanes())
		{
			((MainActivity) getBaseActivity()).handleOptionsWithTwoPaneFavorites(searchResult);

		} else
		{
			((MainActivity) getBaseActivity()).handleOptionsWithOnePaneFavorites(searchResult);
		}
	}

	@Override
	public void onUnfavoriteClickListener(final SearchResult searchResult) {
		// Only the positive button runs the removal. The favourite is identified by its remote id
		// and page number, and the list is rebuilt from storage afterwards.
		getBaseActivity().dialog(R.string.global_you_sure, R.string.fragment_favorite_message, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SearchResult.unfavorite(searchResult.remoteId, searchResult.pageNumber);
				listFavorites();
			}
		}, R.string.global_ok, R.string.global_cancel);
	}
}
