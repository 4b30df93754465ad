/*
 * Lists search results and, on wide layouts, shows the selected result's details beside the list.
 * onCreate resolves its keys from saved state and the intent, then builds a SearchResultsFragment
 * for a stored schema, for new procurements, for new tenders or for an edition, and sets a
 * matching title. With two panes, handleOptionsWithTwoPane loads a ResultDetailsFragment into the
 * secondary slot and refreshes the menu. With one pane, handleOptionsWithOnePane opens
 * ResultDetailsActivity instead. Download, share and favorite act on the detail fragment, and
 * ordering acts on the list fragment.
 */
package br.com.galteren.imprensaoficial.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.ResultDetailsFragment;
import br.com.galteren.imprensaoficial.fragments.SearchResultsFragment;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

public class SearchResultsActivity extends BaseActivity {

    /**
     * These boolean extras and saved-state keys mark the new procurements and new tenders
     * listings. When either is set, the title no longer comes from the schema.
     */
    public static final String SEARCH_NEW_PUBLIC_PROCUREMENTS = "is_new_public_procurements";
    public static final String SEARCH_NEW_TENDERS = "is_new_tenders";
    /**
     * Shared with ResultDetailsActivity, which reads the same keys for the serialized result and
     * its database id.
     */
    public static final String CURRENT_RESULT = "CURRENT_RESULT";
    public static final String CURRENT_RESULT_ID = "CURRENT_RESULT_ID";
    public static final String RESULTS_KEY = "RESULTS";
    private List<SearchResult> results;
    private SearchResult currentSearchResult;
    private Fragment primaryFragment;
    private SearchSchema searchSchema;
    private long searchSchemaId;
    private Edition currentEdition;
    private boolean newProcurements;
    private boolean newTenders;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.results_layout);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Order matters: the keys must be resolved before the list fragment is built from them,
        // and the title reads both the flags and the loaded schema.
        setUpKeys(bundle);
        setUpTwoPanesIfNeeded();
        setUpTitle();

        ImprensaOficialApplication.sendToAnalytics(getTitle().toString());
        updateActionBarSubtitle(PressType.getCurrent(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two-pane layouts inflate a different menu, and onPrepareOptionsMenu looks up the
        // favorite items only in that case.
        int menuId = hasTwoPanes() ? R.menu.order_result : R.menu.order;
        getMenuInflater().inflate(menuId, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Favorite and unfavorite follow the current result's remoteId and pageNumber. Before any
        // result is selected, both keep their inflated visibility.
        if (hasTwoPanes() && currentSearchResult != null) {
            menu.findItem(R.id.action_favorite).setVisible(
                !SearchResult.isFavorite(currentSearchResult.remoteId, currentSearchResult.pageNumber)
            );
            menu.findItem(R.id.action_unfavorite).setVisible(
                SearchResult.isFavorite(currentSearchResult.remoteId, currentSearchResult.pageNumber)
            );
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_download:
                ((ResultDetailsFragment) secondaryFragment).showDownloadPicker();
                break;
            case R.id.action_order:
                ((SearchResultsFragment) primaryFragment).orderAlert();
                break;
            case R.id.action_share:
                startActivity(((ResultDetailsFragment) secondaryFragment).getDefaultShareIntent());
                break;
            case R.id.action_favorite:
                ((ResultDetailsFragment) secondaryFragment).favoriteSearchResult();
                toast(R.string.activity_result_details_favorite, Toast.LENGTH_SHORT);
                invalidateOptionsMenu();
                break;
            case R.id.action_unfavorite:
                ((ResultDetailsFragment) secondaryFragment).unfavoriteSearchResult();
                toast(R.string.activity_result_details_unfavorite, Toast.LENGTH_SHORT);
                invalidateOptionsMenu();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * New procurements and new tenders have fixed titles. Otherwise the title comes from the
     * loaded schema's search option, so that path needs a schema.
     */
    private void setUpTitle() {
        if (newProcurements) {
            setTitle(R.string.activity_public_procurement_new);
        } else if (newTenders) {
            setTitle(R.string.activity_tender_new);
        } else {
            setTitle(searchSchema.searchOption.titleRes);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable(CURRENT_RESULT, currentSearchResult);
        // The list field is stored through a Serializable cast, and setUpKeys reads it back under
        // the same key.
        savedInstanceState.putSerializable(RESULTS_KEY, (Serializable) results);
        savedInstanceState.putBoolean(SEARCH_NEW_PUBLIC_PROCUREMENTS, newProcurements);
        savedInstanceState.putBoolean(SEARCH_NEW_TENDERS, newTenders);
    }

    protected void setUpTwoPanesIfNeeded() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list fragment is built before the layout check, so both branches place the same
        // instance and primaryFragment stays set for the order action.
        primaryFragment = SearchResultsFragment.newInstance(searchSchemaId, newProcurements,
            newTenders, currentEdition);
        if (hasTwoPanes()) {
            instantiateFragmentViews();
            // The detail slot stays empty here; it is filled only once a result is selected.
            transaction.replace(R.id.fragment_primary, primaryFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_view, primaryFragment)
                .commit();
        }
    }

    /**
     * The selection is stored before the null check. Passing null therefore clears
     * currentSearchResult, leaving the favorite toggles at their inflated visibility on the next
     * menu pass without changing the shown fragment.
     */
    public void handleOptionsWithTwoPane(SearchResult searchResult) {
        currentSearchResult = searchResult;
        if (searchResult == null) {
            return;
        }
        setViewVisible(loadingView);
        secondaryFragment = ResultDetailsFragment.newInstance(currentSearchResult, searchSchemaId);
        refreshFragment(secondaryFragment);
        // Reruns onPrepareOptionsMenu so the favorite toggles reflect the newly selected result.
        invalidateOptionsMenu();
    }

    public void handleOptionsWithOnePane(SearchResult searchResult) {
        // Passes the schema id, which is 0 when the intent carried none.
        ResultDetailsActivity.start(this, searchResult, searchSchemaId);
    }

    /**
     * Saved state is applied first, then the intent. The two flags are always reread from the
     * intent with a false default, so the intent decides them. A result from the intent replaces
     * the restored one only when that extra exists; for example, a restore with CURRENT_RESULT
     * saved and an intent lacking it keeps the restored result.
     */
    private void setUpKeys(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.get(CURRENT_RESULT) != null) {
                currentSearchResult = (SearchResult) savedInstanceState.getSerializable(CURRENT_RESULT);
            }
            if (savedInstanceState.get(RESULTS_KEY) != null) {
                results = (List<SearchResult>) savedInstanceState.getSerializable(RESULTS_KEY);
            }
            newProcurements = savedInstanceState.getBoolean(SEARCH_NEW_PUBLIC_PROCUREMENTS, false);
            newTenders = savedInstanceState.getBoolean(SEARCH_NEW_TENDERS, false);
        }

        if (getIntent().hasExtra(SearchResultsActivity.CURRENT_RESULT)) {
            currentSearchResult =
                (SearchResult) getIntent().getSerializableExtra(SearchResultsActivity.CURRENT_RESULT);
        }
        // createIntent adds the schema id only when a schema is given. For new procurements or
        // tenders no schema is loaded, and searchSchemaId stays 0.
        if (getIntent().hasExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID)) {
            searchSchemaId = getIntent().getLongExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID, 0);
            searchSchema = SearchSchema.load(SearchSchema.class, searchSchemaId);
        }
        if (getIntent().hasExtra(SearchActivity.CURRENT_EDITION_KEY)) {
            currentEdition = (Edition) getIntent().getSerializableExtra(SearchActivity.CURRENT_EDITION_KEY);
        }
        newProcurements = getIntent().getBooleanExtra(SEARCH_NEW_PUBLIC_PROCUREMENTS, false);
        newTenders = getIntent().getBooleanExtra(SEARCH_NEW_TENDERS, false);
    }

    /**
     * No schema and no edition are passed, so the listing is defined entirely by the new-tenders
     * flag; the procurements helper below works the same way.
     */
    public static void startForNewTenders(@NonNull Context context) {
        start(context, null, false, true, null);
    }

    public static void startForNewProcurements(@NonNull Context context) {
        start(context, null, true, false, null);
    }

    /**
     * A plain schema search, optionally narrowed to one edition.
     */
    public static void start(@NonNull Context context, SearchSchema searchSchema, @Nullable Edition currentEdition) {
        start(context, searchSchema, false, false, currentEdition);
    }

    public static void start(@NonNull Context context, SearchSchema searchSchema,
                             boolean newProcurements, boolean newTenders, @Nullable Edition currentEdition) {
        context.startActivity(createIntent(context, searchSchema, newProcurements, newTenders, currentEdition));
    }

    public static Intent createIntent(@NonNull Context context, SearchSchema searchSchema,
                                      boolean newProcurements, boolean newTenders, @Nullable Edition currentEdition) {
        final Intent intent = new Intent(context, SearchResultsActivity.class);
        if (searchSchema != null) {
            intent.putExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID, searchSchema.getId());
        }
        intent.putExtra(SearchResultsActivity.SEARCH_NEW_PUBLIC_PROCUREMENTS, newProcurements);
        intent.putExtra(SearchResultsActivity.SEARCH_NEW_TENDERS, newTenders);
        // The edition extra is put even when null. CLEAR_TOP closes any screens above an existing
        // results screen in the task.
        intent.putExtra(SearchActivity.CURRENT_EDITION_KEY, currentEdition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
