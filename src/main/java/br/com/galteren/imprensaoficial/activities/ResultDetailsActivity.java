/*
 * Shows one search result in a single ResultDetailsFragment and offers download, share and
 * favorite actions for it. setUpKeys rebuilds the result and its search schema from saved state
 * and the launch intent, and onCreate then builds the fragment from them. Menu actions either
 * delegate to the fragment or toggle the favorite state through static SearchResult helpers.
 * invalidateOptionsMenu then reruns onPrepareOptionsMenu so that only one of favorite and
 * unfavorite is visible. onSaveInstanceState writes the same keys that setUpKeys reads, and start
 * builds the matching intent.
 */
package br.com.galteren.imprensaoficial.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.ResultDetailsFragment;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import com.activeandroid.util.Log;

public class ResultDetailsActivity extends BaseActivity {

    private SearchResult searchResult;
    private SearchSchema searchSchema;
    private Fragment primaryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_result_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Has to run before the fragment is created, since newInstance takes the resolved
        // searchResult and searchSchema.
        setUpKeys(savedInstanceState);

        primaryFragment = ResultDetailsFragment.newInstance(searchResult, searchSchema);
        getSupportFragmentManager().beginTransaction()
            .replace(android.R.id.content, primaryFragment)
            .commit();

        ImprensaOficialApplication.sendToAnalytics(getTitle().toString());
        updateActionBarSubtitle(PressType.getCurrent(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.result, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With no result yet, or a menu without the favorite item, the menu is left as inflated.
        if (searchResult == null || menu.findItem(R.id.action_favorite) == null) {
            return true;
        }

        // Exactly one of the two items ends up visible: favorite when the result's remoteId and
        // pageNumber pair is not stored as a favorite, unfavorite when it is.
        menu.findItem(R.id.action_favorite).setVisible(
                !SearchResult.isFavorite(searchResult.remoteId, searchResult.pageNumber)
        );
        menu.findItem(R.id.action_unfavorite).setVisible(
                SearchResult.isFavorite(searchResult.remoteId, searchResult.pageNumber)
        );

        return true;
    }

    @Override
    protected void onPause() {
        Log.e("On pause lasteditions");
        // The receiver field is inherited; it is unregistered and cleared before pausing, so a
        // later pause skips it.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Both the whole serialized result and its database id are saved. This lets setUpKeys
        // reload a stored row when there is an id and fall back to the serialized copy otherwise.
        // A missing schema or schema id is written as 0, which setUpKeys treats as none.
        savedInstanceState.putSerializable(SearchResultsActivity.CURRENT_RESULT, searchResult);
        if (searchResult != null && searchResult.getId() != null) {
            savedInstanceState.putLong(SearchResultsActivity.CURRENT_RESULT_ID, searchResult.getId());
        }
        savedInstanceState.putLong(SearchActivity.SEARCH_SCHEMA_KEY_ID,
            searchSchema == null || searchSchema.getId() == null ? 0 : searchSchema.getId());
    }

    /**
     * Saved state is read first and the launch intent second, so an intent id or result overrides
     * what was restored. A nonzero id always beats the serialized object: for example, an intent
     * with CURRENT_RESULT_ID 42 loads row 42 even if CURRENT_RESULT is also present. An id of 0
     * means absent throughout.
     */
    private void setUpKeys(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            long id = savedInstanceState.getLong(SearchResultsActivity.CURRENT_RESULT_ID, 0);

            if (id != 0) {
                searchResult = SearchResult.load(SearchResult.class, id);
            } else if (savedInstanceState.get(SearchResultsActivity.CURRENT_RESULT) != null) {
                searchResult = (SearchResult) savedInstanceState.get(SearchResultsActivity.CURRENT_RESULT);
            }
            long searchSchemaId = savedInstanceState.getLong(SearchActivity.SEARCH_SCHEMA_KEY_ID, 0);
            if (searchSchemaId != 0) {
                searchSchema = SearchSchema.load(SearchSchema.class, searchSchemaId);
            }
        }

        long id = getIntent().getLongExtra(SearchResultsActivity.CURRENT_RESULT_ID, 0);

        if (id != 0) {
            searchResult = SearchResult.load(SearchResult.class, id);
        } else if (getIntent().hasExtra(SearchResultsActivity.CURRENT_RESULT)) {
            searchResult = (SearchResult) getIntent().getSerializableExtra(SearchResultsActivity.CURRENT_RESULT);
        }

        // The schema is replaced only when the intent carries a nonzero id. start always adds this
        // extra, so a launch with id 0 keeps any schema restored from saved state.
        if (getIntent().hasExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID)) {
            long searchSchemaId = getIntent().getLongExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID, 0);
            if (searchSchemaId != 0) {
                searchSchema = SearchSchema.load(SearchSchema.class, searchSchemaId);
            }
        }

        // Runs after every source has been applied, so the result's pressType is replaced with
        // what PressType.refresh returns whichever source supplied the result.
        if (searchResult != null && searchResult.pressType != null) {
            searchResult.pressType = PressType.refresh(searchResult.pressType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_download:
                ((ResultDetailsFragment) primaryFragment).showDownloadPicker();
                break;
            case R.id.action_share:
                startActivity(((ResultDetailsFragment) primaryFragment).getDefaultShareIntent());
                break;
            case R.id.action_favorite:
                // Favoriting passes the schema along with the result, while unfavoriting needs
                // only the remoteId and pageNumber pair that identifies the favorite.
                SearchResult.favorite(searchResult, searchSchema);
                toast(R.string.activity_result_details_favorite, Toast.LENGTH_SHORT);
                invalidateOptionsMenu();
                break;
            case R.id.action_unfavorite:
                SearchResult.unfavorite(searchResult.remoteId, searchResult.pageNumber);
                toast(R.string.activity_result_details_unfavorite, Toast.LENGTH_SHORT);
                invalidateOptionsMenu();
                break;
        }

        // Every item, home included, still falls through to the superclass after being handled
        // here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the result itself, its id only when the result has been saved, and the schema id.
     * CLEAR_TOP closes any activities above an existing instance of this screen in the task
     * instead of stacking another one on top.
     */
    public static void start(Context context, SearchResult searchResult, long searchSchemaId) {
        Intent intent = new Intent(context, ResultDetailsActivity.class);
        intent.putExtra(SearchResultsActivity.CURRENT_RESULT, searchResult);
        if (searchResult.getId() != null) intent.putExtra(SearchResultsActivity.CURRENT_RESULT_ID, searchResult.getId());
        intent.putExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID, searchSchemaId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
