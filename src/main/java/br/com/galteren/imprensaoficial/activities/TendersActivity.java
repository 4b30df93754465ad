/*
 * Runs the tenders screen: it works out which tender option is current, then lays out one pane or
 * two. The saved instance state takes priority, then the launching intent, and otherwise the
 * default is new tenders. With two panes, a TendersFragment fills the primary pane and
 * handleOptionsWithTwoPane swaps the detail fragment to match the current option. With one pane,
 * the TendersFragment fills the whole content view and handleOptionsWithOnePane opens a separate
 * search or results activity instead. The current option is written on save so that recreation
 * restores the same detail.
 */
package br.com.galteren.imprensaoficial.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.BaseFragment;
import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.fragments.SearchResultsFragment;
import br.com.galteren.imprensaoficial.fragments.TendersFragment;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.utils.Tender;

public class TendersActivity extends BaseActivity {

    /**
     * One key serves both the launching intent extra and the saved-state bundle, and the value
     * stored under it is read back as a serialized Tender.
     */
    public static final String CURRENT_OPTION_KEY = "current_option_key";

    /**
     * The option shown in the detail pane. Only onCreate and handleOptionsWithTwoPane assign it,
     * so on a single pane it keeps the value resolved at creation.
     */
    private Tender currentlySelectedOption;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_public_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // This default applies when neither the bundle nor the intent carries the key, for example
        // on a plain first launch.
        currentlySelectedOption = Tender.NEW_TENDERS;

        // it has been recreated
        if (savedInstanceState != null && savedInstanceState.containsKey(CURRENT_OPTION_KEY)) {
            // After a rotation this restores the option the user last picked, rather than the one
            // the intent first asked for.
            currentlySelectedOption = (Tender) savedInstanceState.getSerializable(CURRENT_OPTION_KEY);
        }

        // the info was forwarded to the activity, and counts only when there is no saved state
        if (savedInstanceState == null && getIntent().hasExtra(CURRENT_OPTION_KEY)) {
            currentlySelectedOption = (Tender) getIntent().getSerializableExtra(CURRENT_OPTION_KEY);
        }

        // This must run after the option is resolved, because the two-pane branch immediately
        // shows the detail for currentlySelectedOption.
        setUpTwoPanesIfNeeded();

        ImprensaOficialApplication.sendToAnalytics(getTitle().toString());
        updateActionBarSubtitle(PressType.getCurrent(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CURRENT_OPTION_KEY, currentlySelectedOption);
    }

    protected void setUpTwoPanesIfNeeded() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hasTwoPanes()) {
            instantiateFragmentViews();
            ft.replace(R.id.fragment_primary,
                    new TendersFragment());

            ft.commit();

            // This runs after the primary pane commit, so the list and the detail for the resolved
            // option are both in place on the first layout.
            handleOptionsWithTwoPane(currentlySelectedOption);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_view, new TendersFragment()).commit();
        }
    }

    public void handleOptionsWithTwoPane(final Tender item) {
        // Recording the choice here is what onSaveInstanceState later persists, so the same detail
        // reappears after recreation.
        currentlySelectedOption = item;
        setViewVisible(loadingView);

        BaseFragment targetFragment = null;

        // A null item makes this switch throw a NullPointerException. Each listed case maps to a
        // factory method that sets up the fragment for that tender view.
        switch (item) {
            case NEW_TENDERS:
                targetFragment = SearchResultsFragment.newTendersInstance();
                break;
            case SEARCH_TENDERS:
                targetFragment = SearchFragment.newInstanceForTenders();
                break;
            case RESULTS_TENDER:
                targetFragment = SearchFragment.newInstanceForTendersResults();
                break;
        }

        refreshFragment(targetFragment);
    }

    /**
     * Used when there is no detail pane: each option starts its own activity.
     * currentlySelectedOption is not updated, so saved state keeps the option resolved in
     * onCreate.
     */
    public void handleOptionsWithOnePane(final Tender item) {
        switch (item) {
            case NEW_TENDERS:
                SearchResultsActivity.startForNewTenders(TendersActivity.this);
                break;
            case SEARCH_TENDERS:
                SearchActivity.startForTendersSearch(TendersActivity.this);
                break;
            case RESULTS_TENDER:
                SearchActivity.startForTendersResults(TendersActivity.this);
                break;
        }

    }
}
