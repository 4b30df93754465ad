/*
 * Hosts the public procurement options list and decides, by layout, how a chosen option is shown.
 * onCreate resolves the selected option from a default, then saved state, then the launching
 * intent, and then builds the panes. With two panes the list sits in the primary slot and the
 * chosen option's fragment is loaded beside it through refreshFragment. With one pane the list
 * fills the content view and handleOptionsWithOnePane opens a separate activity instead. The
 * selected option is saved across recreation under CURRENT_OPTION_KEY.
 */
package br.com.galteren.imprensaoficial.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.BaseFragment;
import br.com.galteren.imprensaoficial.fragments.PublicProcurementsFragment;
import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.fragments.SearchResultsFragment;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.utils.PublicProcurement;

/**
 * Activity that contains options to search for public procurements.
 */

public class PublicProcurementsActivity extends BaseActivity {

    /**
     * The same key names the saved-state entry and the intent extra, and both carry a
     * PublicProcurement value.
     */
    public static final String CURRENT_OPTION_KEY = "current_option_key";
    private PublicProcurement currentlySelectedOption;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.search_public_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // NEW_PROCUREMENTS is the fallback when neither saved state nor the intent supplies an
        // option.
        currentlySelectedOption = PublicProcurement.NEW_PROCUREMENTS;

        if (bundle != null && bundle.containsKey(CURRENT_OPTION_KEY)) {
            currentlySelectedOption =
                (PublicProcurement) bundle.getSerializable(CURRENT_OPTION_KEY);
        }

        // The intent's option counts only when there is no saved state, so a restored one stays.
        if (bundle == null && getIntent().hasExtra(CURRENT_OPTION_KEY)) {
            currentlySelectedOption =
                (PublicProcurement) getIntent().getSerializableExtra(CURRENT_OPTION_KEY);
        }

        // Must run after the option is resolved, because the two-pane path loads the detail
        // fragment for currentlySelectedOption right away.
        setUpTwoPanesIfNeeded();
        ImprensaOficialApplication.sendToAnalytics(getTitle().toString());
        updateActionBarSubtitle(PressType.getCurrent(this));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable(CURRENT_OPTION_KEY, currentlySelectedOption);
    }

    protected void setUpTwoPanesIfNeeded() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hasTwoPanes()) {
            instantiateFragmentViews();
            transaction.replace(R.id.fragment_primary, new PublicProcurementsFragment());
            transaction.commit();
            // The detail fragment is shown at once for the current option, so after a rotation the
            // restored option reappears beside the list.
            handleOptionsWithTwoPane(currentlySelectedOption);
        } else {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_view, new PublicProcurementsFragment())
                .commit();
        }
    }

    /**
     * Records the option first so onSaveInstanceState keeps it, then shows the loading view until
     * the matching fragment is swapped in. For example, SEARCH_PROCUREMENTS loads the procurement
     * search form, and NEW_PROCUREMENTS loads the list of new procurements.
     */
    public void handleOptionsWithTwoPane(PublicProcurement option) {
        currentlySelectedOption = option;
        setViewVisible(loadingView);
        BaseFragment fragment = null;

        switch(option) {
            case SEARCH_PROCUREMENTS:
                fragment = SearchFragment.newInstanceForProcurements();
                break;
            case PROCUREMENT_RESULTS:
                fragment = SearchFragment.newInstanceForProcurementsResults();
                break;
            case NEW_PROCUREMENTS:
                fragment = SearchResultsFragment.newProcurementsInstance();
                break;
            default: break;
        }

        refreshFragment(fragment);
    }

    /**
     * One-pane counterpart: nothing is stored and no fragment changes. Each option launches its
     * own activity: SearchActivity for the two search forms, and SearchResultsActivity for new
     * procurements.
     */
    public void handleOptionsWithOnePane(PublicProcurement option) {
        switch(option) {
            case SEARCH_PROCUREMENTS:
                SearchActivity.startForProcurementsSearch(this);
                break;
            case PROCUREMENT_RESULTS:
                SearchActivity.startForProcurementsResults(this);
                break;
            case NEW_PROCUREMENTS:
                SearchResultsActivity.startForNewProcurements(this);
                break;
            default: break;
        }
    }
}
