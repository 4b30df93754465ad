/*
 * Hosts a single SearchFragment chosen from the launch intent, placed in the activity's content
 * view. onCreate reads the edition, schema id, search option and time period extras. A nonzero
 * schema id reopens a stored search; otherwise the option, search type and edition pick the
 * fragment through the two getSearchFragment overloads. The static start and intent helpers write
 * the same extra keys that onCreate reads, so callers only choose an option and a SEARCH or
 * RESULTS type. The search type, schema id and option are written to saved state.
 */
package br.com.galteren.imprensaoficial.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Activity that displays search options for either the main
 * or public procurements sessions.
 */
public class SearchActivity extends BaseActivity {

    /**
     * A source-retention marker annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {}
    public static final String SEARCH_OPTION_KEY = "SEARCH_OPTION_KEY";
    /**
     * Default search.
     */
    public static final int DEFAULT_SEARCH = 0;
    /**
     * New search.
     */
    public static final int SEARCH = 1;
    /**
     * Results search, for public procurements and tenders.
     */
    public static final int RESULTS = 2;
    /**
     * These are extra and saved-state keys. SEARCH_SCHEMA_KEY_ID and CURRENT_EDITION_KEY are also
     * read by the result activities in this package.
     */
    public static final String SEARCH_TYPE = "SEARCH_TYPE";
    public static final String SEARCH_PERIOD = "SEARCH_PERIOD";
    public static final String SEARCH_SCHEMA_KEY_ID = "SEARCH_SCHEMA_KEY_ID";
    public static final String CURRENT_EDITION_KEY = "CURRENT_EDITION";
    private Long searchSchemaId;
    /**
     * Starts as DEFAULT_SEARCH and changes only on the option-based path, so a schema-based or
     * edition-based launch saves DEFAULT_SEARCH.
     */
    private int currentSearchType = DEFAULT_SEARCH;
    private SearchOptions searchOption;
    private SearchFragment.TimePeriod searchPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Edition edition = (Edition) getIntent().getSerializableExtra(CURRENT_EDITION_KEY);
        // A value of 0 means no stored schema, because getLongExtra returns that default when the
        // extra is absent.
        searchSchemaId = getIntent().getLongExtra(SEARCH_SCHEMA_KEY_ID, 0);
        searchOption = (SearchOptions) getIntent().getSerializableExtra(SEARCH_OPTION_KEY);
        searchPeriod = getTimePeriodExtra(getIntent());
        SearchFragment fragment;

        // A stored schema takes priority over every other extra, including the edition and the
        // option.
        if (searchSchemaId != 0) {
            fragment = SearchFragment.newInstance(searchSchemaId);
        } else {
            int searchType = getIntent().getIntExtra(SEARCH_TYPE, DEFAULT_SEARCH);
            fragment = getSearchFragment(searchOption, searchType, edition, searchPeriod);
        }

        getSupportFragmentManager().beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit();

        ImprensaOficialApplication.sendToAnalytics(getTitle().toString());
        updateActionBarSubtitle(PressType.getCurrent(this));
    }

    /**
     * Takes the SEARCH_PERIOD extra of the given intent if set,
     * or returns the default value otherwise
     * @param intent The searching intent that may contain auxiliary parameters
     * @return The time period to be used for searching
     */
    public SearchFragment.TimePeriod getTimePeriodExtra(final Intent intent) {
        // An absent extra falls back to SearchFragment's default period rather than null.
        if (intent.hasExtra(SEARCH_PERIOD)) {
            return (SearchFragment.TimePeriod) intent.getSerializableExtra(SEARCH_PERIOD);
        }
        return SearchFragment.getDefaultTimePeriod();
    }

    /**
     * Maps option and type to a fragment. A null option gives the plain fragment. PROCUREMENTS and
     * TENDERS pick their results form only when searchType equals RESULTS, so SEARCH and
     * DEFAULT_SEARCH give the same search form. Any other option gets the generic fragment with
     * the time period. For example, TENDERS with RESULTS (2) returns the tenders results form.
     */
    private SearchFragment getSearchFragment(SearchOptions option, int searchType,
                                             SearchFragment.TimePeriod timePeriod) {
        currentSearchType = searchType;

        if (option == null) {
            return SearchFragment.newInstance();
        }

        switch (option) {
            case PROCUREMENTS:
                if (searchType == RESULTS) {
                    return SearchFragment.newInstanceForProcurementsResults();
                } else {
                    return SearchFragment.newInstanceForProcurements();
                }
            case TENDERS:
                if (searchType == RESULTS) {
                    return SearchFragment.newInstanceForTendersResults();
                } else {
                    return SearchFragment.newInstanceForTenders();
                }
            default:
                return SearchFragment.newInstance(option, timePeriod);
        }
    }

    /**
     * An edition turns this into a context search built from option, type and edition, and the
     * time period is ignored. Without an edition the option-based mapping applies.
     */
    private SearchFragment getSearchFragment(SearchOptions option, int searchType,
                                             Edition edition, SearchFragment.TimePeriod timePeriod) {
        if (edition == null) {
            return getSearchFragment(option, searchType, timePeriod);
        }
        return SearchFragment.newInstanceForContextSearch(option, searchType, edition);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt(SEARCH_TYPE, currentSearchType);
        // searchSchemaId always holds a value after onCreate, because it comes from the primitive
        // getLongExtra, so this unboxing has a value to read.
        savedInstanceState.putLong(SEARCH_SCHEMA_KEY_ID, searchSchemaId);
        savedInstanceState.putSerializable(SEARCH_OPTION_KEY, searchOption);
    }

    /**
     * Shares its name with Activity.getIntent() but is a static method taking a Context; it only
     * builds the explicit intent for this screen.
     */
    private static Intent getIntent(@NonNull Context context) {
        return new Intent(context, SearchActivity.class);
    }

    private static Intent getIntentForProcurements(@NonNull Context context) {
        return getIntent(context).putExtra(SEARCH_OPTION_KEY, SearchOptions.PROCUREMENTS);
    }

    private static Intent getIntentForTenders(@NonNull Context context) {
        return getIntent(context).putExtra(SEARCH_OPTION_KEY, SearchOptions.TENDERS);
    }

    public static Intent getIntentForOption(@NonNull Context context,
                                            final SearchOptions searchOption) {
        return getIntent(context).putExtra(SEARCH_OPTION_KEY, searchOption);
    }

    /**
     * Requires a saved schema with an id. CLEAR_TOP closes any screens above an existing search
     * screen in the task.
     */
    public static void startForSchema(@NonNull Context context, @NonNull SearchSchema searchSchema) {
        context.startActivity(getIntent(context)
            .putExtra(SEARCH_SCHEMA_KEY_ID, searchSchema.getId())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The four start helpers pair PROCUREMENTS or TENDERS with SEARCH or RESULTS, and
     * getSearchFragment turns each pair into the matching form.
     */
    public static void startForProcurementsResults(@NonNull Context context) {
        context.startActivity(getIntentForProcurements(context).putExtra(SEARCH_TYPE, RESULTS));
    }

    public static void startForProcurementsSearch(@NonNull Context context) {
        context.startActivity(getIntentForProcurements(context).putExtra(SEARCH_TYPE, SEARCH));
    }

    public static void startForTendersResults(@NonNull Context context) {
        context.startActivity(getIntentForTenders(context).putExtra(SEARCH_TYPE, RESULTS));
    }

    public static void startForTendersSearch(@NonNull Context context) {
        context.startActivity(getIntentForTenders(context).putExtra(SEARCH_TYPE, SEARCH));
    }
}
