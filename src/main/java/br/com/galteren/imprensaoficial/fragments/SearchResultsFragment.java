/*
 * Lists search results page by page and sends a chosen result to a details screen. The arguments
 * from newInstance select one of three sources: a saved search schema (optionally limited to one
 * edition), today's new public procurements, or today's new tenders. onActivityCreated adds a
 * loading footer and asks paginateCallback for the first page. paginateCallback calls
 * tryPerformSearch for each page and reports back to onPaginateSucess or onPaginateFailure. These
 * create or extend the adapter, re-sort it by orderPreference, and drop the footer at the last
 * page. Reaching the bottom of the list while scrolling is idle asks for the next page.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.BaseActivity;
import br.com.galteren.imprensaoficial.activities.ResultDetailsActivity;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.adapters.SearchResultsAdapter;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.ApiPaginatedResponse;
import br.com.galteren.imprensaoficial.api.PaginateCallback;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.Helper;
import br.com.galteren.imprensaoficial.utils.SearchResultComparator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

public class SearchResultsFragment extends BaseFragment implements PaginateCallback.PaginateListener<ApiPaginatedResponse<SearchResult>>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Bundle key for orderPreference in the saved instance state.
     */
    public static final String ORDER_PREFERENCE_KEY = "order_preference_key";

    /**
     * A null schema becomes id 0, which loadArguments reads as "no schema".
     */
    public static SearchResultsFragment newInstance(SearchSchema searchSchema) {
        return newInstance(searchSchema == null ? 0 : searchSchema.getId(), false, false);
    }

    public static SearchResultsFragment newProcurementsInstance() {
        return newFixedResultsInstance(true, false);
    }

    public static SearchResultsFragment newTendersInstance() {
        return newFixedResultsInstance(false, true);
    }

    /**
     * If both flags were true, procurements would win, because tryPerformSearch checks that flag
     * first.
     */
    public static SearchResultsFragment newFixedResultsInstance(boolean isProcurements, boolean isTenders) {
        return newInstance(0, isProcurements, isTenders, null);
    }

    public static SearchResultsFragment newInstance(long searchSchemaId, boolean isProcurements, boolean isTenders) {
        return newInstance(searchSchemaId, isProcurements, isTenders, null);
    }

    public static SearchResultsFragment newInstance(long searchSchemaId, boolean isProcurements, boolean isTenders, Edition edition) {
        SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putBoolean(SearchResultsActivity.SEARCH_NEW_TENDERS, isTenders);
        args.putBoolean(SearchResultsActivity.SEARCH_NEW_PUBLIC_PROCUREMENTS, isProcurements);
        args.putLong(SearchActivity.SEARCH_SCHEMA_KEY_ID, searchSchemaId);
        // With no edition the key is left out; getSerializable then returns null and the search is
        // not contextual.
        if(edition != null){
            args.putSerializable(SearchActivity.CURRENT_EDITION_KEY, edition);
        }
        searchResultsFragment.setArguments(args);
        return searchResultsFragment;
    }

    @BindView(R.id.results)
    ListView resultsListView;
    @BindView(R.id.results_count)
    TextView resultsCount;

    private SearchResultsAdapter adapter;
    private View footerLoading;
    private Long searchSchemaId;
    private SearchSchema searchSchema;
    private boolean isSearchForNewTenders;
    private boolean isSearchForNewProcurements;
    /**
     * Index into R.array.fragments_order; only DESCENDING_ORDER sorts descending.
     */
    private int orderPreference;
    private Edition currentEdition;

    /**
     * Shared by the first load, scroll paging and onPaginateSucess; its current and total page
     * counts decide the first-page and last-page branches there.
     */
    PaginateCallback<ApiPaginatedResponse<SearchResult>> paginateCallback = new PaginateCallback<ApiPaginatedResponse<SearchResult>>(this) {
        @Override
        protected void performRequest(int page) {
            // Only page 1 replaces the screen with the loading view; later pages rely on the list
            // footer.
            if (page == 1)
                setVisibleView(loadingView);

            tryPerformSearch(page);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The chosen order survives recreation. The default is ascending order.
        if (savedInstanceState != null && savedInstanceState.containsKey(ORDER_PREFERENCE_KEY)) {
            orderPreference = savedInstanceState.getInt(ORDER_PREFERENCE_KEY);
        } else {
            orderPreference = Constants.OrderPreferences.ASCENDING_ORDER;
        }

        loadArguments();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            isSearchForNewTenders = getArguments().getBoolean(SearchResultsActivity.SEARCH_NEW_TENDERS, false);
            isSearchForNewProcurements = getArguments().getBoolean(SearchResultsActivity.SEARCH_NEW_PUBLIC_PROCUREMENTS, false);
            // A missing key gives 0, meaning a fixed-results list with no schema.
            searchSchemaId = getArguments().getLong(SearchActivity.SEARCH_SCHEMA_KEY_ID, 0);
            currentEdition = (Edition) getArguments().getSerializable(SearchActivity.CURRENT_EDITION_KEY);
            // When searchSchemaId is 0, searchSchema stays null, and tryPerformSearch then falls
            // through to the procurements and tenders flags.
            if (searchSchemaId != 0) {
                searchSchema = SearchSchema.load(SearchSchema.class, searchSchemaId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ORDER_PREFERENCE_KEY, orderPreference);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {
            orderAlert();
        }
        // The superclass result is returned even for action_order, so this method does not report
        // the item as consumed on its own.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, null);
        ButterKnife.bind(this, view);
        // Inflated once; onActivityCreated adds this instance and onPaginateSucess removes it.
        footerLoading = inflater.inflate(R.layout.adapter_loading_item, null);
        return view;
    }

    private void tryPerformSearch(int page) {
        if (page == 1)
            setVisibleView(loadingView);

        // Branches are tried in order: schema, then procurements, then tenders. If none applies,
        // no request is sent.
        if (searchSchema != null) {
            if(currentEdition != null){ // Contextual search
                // The edition's remoteId limits the search to that edition; the term, search type
                // and date range still come from the schema.
                ApiClient.performContextualSearch(getBaseActivity(), page, currentEdition.remoteId, searchSchema.term, searchSchema.searchOption.getSearchType(), Helper.getDateApiFormat(getBaseActivity(), searchSchema.begin), Helper.getDateApiFormat(getBaseActivity(), searchSchema.end), paginateCallback);
            }
            else{
                // Both schema dates go through Helper.getDateApiFormat before being sent.
                ApiClient.performSearch(getBaseActivity(), page, searchSchema.term, searchSchema.searchOption.getSearchType(), Helper.getDateApiFormat(getBaseActivity(), searchSchema.begin), Helper.getDateApiFormat(getBaseActivity(), searchSchema.end), paginateCallback);
            }
        } else if (isSearchForNewProcurements) {
            // Both date bounds are today, with an empty term and a fixed search type.
            ApiClient.performSearch(getBaseActivity(), page, "", Constants.SearchConstants.NEW_PUBLIC_PROCUREMENTS, Helper.getDateApiFormat(getBaseActivity(), new Date()), Helper.getDateApiFormat(getBaseActivity(), new Date()), paginateCallback);
        } else if (isSearchForNewTenders) {
            // Same request as the procurements branch but with the NEW_TENDERS type; it is reached
            // only when the procurements flag is false.
            ApiClient.performSearch(getBaseActivity(), page, "", Constants.SearchConstants.NEW_TENDERS, Helper.getDateApiFormat(getBaseActivity(), new Date()), Helper.getDateApiFormat(getBaseActivity(), new Date()), paginateCallback);
        }
    }

    @Override
    public void onPaginateSucess(ApiPaginatedResponse<SearchResult> searchResultResponse) {
        // Replies that arrive after the fragment is detached are dropped, since getResources and
        // getBaseActivity would not work then.
        if (isAdded()) {
            // Only an empty first page shows the empty view. For example, page 1 with 0 items
            // shows it, while an empty page 3 leaves the list and only refreshes the count.
            if (paginateCallback.getCurrentPage() == 1 && (searchResultResponse == null || searchResultResponse.data.page.isEmpty())) {
                setVisibleView(emptyView);
            } else {
                setVisibleView(containerView);

                // The first non-empty page creates the adapter; each later page is appended to it.
                if (adapter == null) {
                    adapter = new SearchResultsAdapter(getActivity(), searchResultResponse.data.page, searchSchema);
                    resultsListView.setAdapter(adapter);
                } else {
                    adapter.addAll(searchResultResponse.data.page);
                }

                // The whole list is re-sorted after each page, so new rows can land anywhere, not
                // only at the end.
                orderSearchResults(orderPreference);

                // totalItems both picks the plural form and fills in the number; for example, 1
                // selects the singular text and 42 shows 42.
                resultsCount.setText(getResources().getQuantityString(R.plurals.results_counts, searchResultResponse.data.totalItems, searchResultResponse.data.totalItems));

                // In a two-pane SearchResultsActivity, the first item of the page as received is
                // opened as soon as page 1 arrives.
                if (paginateCallback.getCurrentPage() == 1) {
                    if (getBaseActivity().hasTwoPanes() && getBaseActivity() instanceof SearchResultsActivity) {
                        handleSearchResultChoice(searchResultResponse.data.page.get(0));
                        resultsListView.setSelection(0);
                    }
                }

                // For example, once page 3 of 3 is shown, the loading footer is removed.
                if (paginateCallback.getCurrentPage() == paginateCallback.getTotalPages()) {
                    resultsListView.removeFooterView(footerLoading);
                }
            }
        }
    }

    @Override
    public void onPaginateFailure(Exception exception) {
        if (isAdded()) {
            // Retry requests the failed page, the one after the last loaded. Cancel finishes the
            // whole activity.
            getBaseActivity().showError(getString(PaginateCallback.getErrorMessage(exception)), new BaseActivity.PendingAction() {
                @Override
                public void execute() {
                    // Goes straight to tryPerformSearch, bypassing performRequest. For example,
                    // with pages 1 and 2 loaded, page 3 is requested again.
                    tryPerformSearch(paginateCallback.getCurrentPage() + 1);
                }

                @Override
                public void cancel() {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        resultsListView.setOnItemClickListener(this);
        resultsListView.setOnScrollListener(this);
        // The footer is added before onPaginateSucess sets the adapter. Older Android versions
        // require ListView footers to be added before setAdapter. It is not selectable, so a tap
        // on it reaches no onItemClick.
        resultsListView.addFooterView(footerLoading, null, false);

        // Row 0 is checked before any adapter exists.
        if (getBaseActivity().hasTwoPanes())
            resultsListView.setItemChecked(0, true);

        // emptyView is looked up again in this fragment's own view, then given this screen's
        // message and a visible button wired to goToSearch.
        emptyView = getView().findViewById(R.id.view_empty);
        if (emptyView != null) {
            ((TextView)emptyView.findViewById(R.id.empty_message)).setText(R.string.activity_results_empty);
            emptyView.findViewById(R.id.empty_button).setVisibility(View.VISIBLE);
        }

        // Requested last, after the footer and both listeners are attached.
        paginateCallback.paginate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchResult searchResult = adapter.getItem(position);
        // Fixed-result lists (new procurements / tenders) have no search schema
        if (searchSchema != null) {
            // The viewed mark is stored by remote id and page number; notifyDataSetChanged then
            // redraws the rows after the save.
            searchSchema.saveResultViewed(searchResult.remoteId, searchResult.pageNumber);
        }
        adapter.notifyDataSetChanged();
        handleSearchResultChoice(searchResult);
    }

    /**
     * Hosts other than SearchResultsActivity open the details in ResultDetailsActivity.
     */
    public void handleSearchResultChoice(SearchResult searchResult) {
        // A host other than SearchResultsActivity opens ResultDetailsActivity and passes
        // searchSchemaId, which is 0 for fixed lists. Inside SearchResultsActivity, the pane count
        // picks the handler.
        if (!(getBaseActivity() instanceof SearchResultsActivity)) {
            ResultDetailsActivity.start(getBaseActivity(), searchResult, searchSchemaId);
        } else if (getBaseActivity().hasTwoPanes()) {
            ((SearchResultsActivity) getBaseActivity()).handleOptionsWithTwoPane(searchResult);
        } else {
            ((SearchResultsActivity) getBaseActivity()).handleOptionsWithOnePane(searchResult);
        }
    }

    @OnClick(R.id.empty_button)
    public void goToSearch() {
        Intent intent = new Intent(getBaseActivity(), SearchActivity.class);
        // With CLEAR_TOP, if SearchActivity is already running in this task, the activities above
        // it are closed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void orderAlert() {
        // Does nothing until the first page has created the adapter.
        if (adapter != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
            builder.setTitle(R.string.fragment_order_search_results_title)
                    .setSingleChoiceItems(R.array.fragments_order, orderPreference, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            orderPreference = which;
                            orderSearchResults(which);
                        }
                    })
                    .setNeutralButton(R.string.global_ok, null);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * DESCENDING_ORDER sorts descending and any other value ascending. The index matches the
     * entries of R.array.fragments_order.
     */
    private void orderSearchResults(int value) {
        if (value == Constants.OrderPreferences.DESCENDING_ORDER) {
            adapter.sort(SearchResultComparator.getDescInstance());
        } else {
            adapter.sort(SearchResultComparator.getAscInstance());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is triggered only when scrolling stops, not during a fling.
        if (scrollState == SCROLL_STATE_IDLE) {
            // getCount includes the footer. For example, 20 rows plus the footer give a count of
            // 21, so the request fires once position 20 is visible. After the footer is removed,
            // the last position is 19.
            if (resultsListView.getLastVisiblePosition() >= resultsListView.getCount() - 1) {
                if (paginateCallback != null) {
                    paginateCallback.paginate();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
