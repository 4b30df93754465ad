/*
 * Runs a search form inside a fragment: a search term, a time-period spinner with optional begin
 * and end dates, and an alert switch. The factory methods pack into the arguments the search
 * option, an optional saved schema id, an optional edition and a starting period, and onCreate
 * unpacks them before any view exists. setupView fills the form again on every resume, using the
 * loaded schema when there is one. performSearch checks the form, turns it into a SearchSchema,
 * stores it when its dates are resolved or ApplicationUtils.isIOMAT() holds, and opens the results
 * screen. Choosing a period other than a specific date while the form is tied to an edition leaves
 * contextual mode by starting a new text search.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.alarms.AlarmData;
import br.com.galteren.imprensaoficial.delegates.PressTypeUiDelegate;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.ApplicationUtils;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.DialogUtils;
import br.com.galteren.imprensaoficial.utils.Helper;
import br.com.galteren.imprensaoficial.utils.SearchOptions;
import br.com.galteren.imprensaoficial.utils.SearchUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SearchFragment extends BaseFragment {

    /**
     * The kind of search the form runs. It comes from the loaded schema first and from the
     * arguments otherwise, and it decides the header, title, hint and input type in setupView.
     */
    private SearchOptions searchOption;
    /**
     * Schema loaded from the arguments or produced by the last search. performSearch replaces it
     * when the form no longer equals it.
     */
    private SearchSchema searchSchema;

    // <editor-fold defaultstate="collapsed" desc="ui">
    @BindView(R.id.period_begin)
    EditText periodBegin;
    @BindView(R.id.period_begin_title_text_view)
    TextView periodBeginTitleTextView;
    @BindView(R.id.period_end)
    EditText periodEnd;
    @BindView(R.id.period_end_title_text_view)
    TextView periodEndTitleTextView;
    @BindView(R.id.period)
    Spinner periodSpinner;
    @BindView(R.id.term)
    EditText termEditText;
    @BindView(R.id.press_name)
    TextView pressNameTextView;
    @BindView(R.id.search_header)
    View headerView;
    @BindView(R.id.period_container)
    View periodContainerView;
    @BindView(R.id.alert)
    SwitchCompat alertSwitch;
    @BindView(R.id.edition_number_text)
    TextView currentEditionNumberTextView;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="delegates">
    private PressTypeUiDelegate pressTypeDelegate;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="time period variables">
    private TimePeriod searchPeriod;
    /**
     * Dates picked in the form. In single-date mode both hold the same day, set either by the
     * begin picker or by setupContextualSearch.
     */
    private Date periodBeginDate = null;
    private Date periodEndDate = null;
    /**
     * Edition that a contextual search is limited to. When non-null it also locks the press name,
     * and picking a period other than a specific date then starts a new text search.
     */
    private Edition currentEdition = null;
    // </editor-fold>

    private PressType savedPress;

    /**
     * Android recreates fragments through this no-argument constructor, which is why all setup
     * travels in the arguments bundle built by newInstance.
     */
    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        return newInstance(SearchOptions.TEXT_SEARCH, SearchActivity.DEFAULT_SEARCH, TimePeriod.TODAY);
    }

    public static SearchFragment newInstance(SearchOptions option) {
        return newInstance(option, SearchActivity.DEFAULT_SEARCH, TimePeriod.TODAY);
    }

    public static SearchFragment newInstance(SearchOptions option, TimePeriod defaultPeriod) {
        return newInstance(option, SearchActivity.DEFAULT_SEARCH, defaultPeriod);
    }

    /**
     * Loads a saved schema by id. The option is left null here, so onCreate takes it from the
     * schema.
     */
    public static SearchFragment newInstance(Long schemaId) {
        return newInstance(null, schemaId, SearchActivity.DEFAULT_SEARCH, null, TimePeriod.TODAY);
    }

    /**
     * A null schema becomes id 0, which onCreate treats as no schema to load.
     */
    public static SearchFragment newInstance(SearchSchema searchSchema) {
        return newInstance(searchSchema == null ? 0 : searchSchema.getId());
    }

    public static SearchFragment newInstance(SearchOptions searchOption, int sourceType, TimePeriod defaultPeriod) {
        return newInstance(searchOption, null, sourceType, null, defaultPeriod);
    }

    public static SearchFragment newInstanceForProcurementsResults() {
        return newInstance(SearchOptions.PROCUREMENTS, SearchActivity.RESULTS, TimePeriod.TODAY);
    }

    public static SearchFragment newInstanceForProcurements() {
        return newInstance(SearchOptions.PROCUREMENTS, SearchActivity.SEARCH, TimePeriod.TODAY);
    }

    public static SearchFragment newInstanceForTenders() {
        return newInstance(SearchOptions.TENDERS, SearchActivity.SEARCH, TimePeriod.TODAY);
    }

    public static SearchFragment newInstanceForTendersResults() {
        return newInstance(SearchOptions.TENDERS, SearchActivity.RESULTS, TimePeriod.TODAY);
    }

    /**
     * Starts on SPECIFIC_DATE because the form is pinned to the single date of the edition.
     */
    public static SearchFragment newInstanceForContextSearch(SearchOptions searchOption, int sourceType, Edition currentEdition) {
        return newInstance(searchOption, null, sourceType, currentEdition, TimePeriod.SPECIFIC_DATE);
    }

    /**
     * Central factory that every other overload ends in. The schema id and the edition are stored
     * only when non-null, so otherwise their keys stay absent. The option, source type and period
     * are always written, even when null.
     */
    public static SearchFragment newInstance(SearchOptions searchOption, Long searchSchemaId, int sourceType, Edition currentEdition, TimePeriod timePeriod) {
        SearchFragment fragment = new SearchFragment();

        Bundle args = new Bundle();

        if (searchSchemaId != null) {
            args.putLong(SearchActivity.SEARCH_SCHEMA_KEY_ID, searchSchemaId);
        }
        args.putSerializable(SearchActivity.SEARCH_OPTION_KEY, searchOption);
        args.putInt(SearchActivity.SEARCH_TYPE, sourceType);
        if (currentEdition != null) {
            args.putSerializable(SearchActivity.CURRENT_EDITION_KEY, currentEdition);
        }
        args.putSerializable(SearchActivity.SEARCH_PERIOD, timePeriod);
        fragment.setArguments(args);

        return fragment;
    }

    // <editor-fold defaultstate="collapsed" desc="overrides">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments the fragment falls back to a plain text search and skips the rest,
        // which leaves searchPeriod unset.
        if (bundle == null) {
            searchOption = SearchOptions.TEXT_SEARCH;
            return;
        }

        // getLong returns 0 when the key is absent, so 0 means there is no saved schema.
        long searchSchemaId = bundle.getLong(SearchActivity.SEARCH_SCHEMA_KEY_ID);

        if (searchSchemaId != 0) {
            searchSchema = SearchSchema.load(SearchSchema.class, searchSchemaId);
            searchOption = searchSchema.searchOption;
        }

        // The option from the schema wins. The option from the arguments is used only when no
        // schema supplied one.
        if (searchOption == null && bundle.containsKey(SearchActivity.SEARCH_OPTION_KEY)) {
            searchOption = (SearchOptions) bundle.getSerializable(SearchActivity.SEARCH_OPTION_KEY);
        }

        // Only a contextual search reads the edition, so an edition passed with any other option
        // is ignored.
        if (searchOption == SearchOptions.CONTEXTUAL_SEARCH) {
            currentEdition = (Edition) bundle.getSerializable(SearchActivity.CURRENT_EDITION_KEY);
        }

        searchPeriod = getTimePeriodParameter(bundle);
    }

    /**
     * Returns the period stored in the bundle, or the flavor default when the key is absent. A key
     * stored with null yields null.
     */
    public TimePeriod getTimePeriodParameter(Bundle bundle) {
        if (bundle.containsKey(SearchActivity.SEARCH_PERIOD)) {
            return (TimePeriod) bundle.getSerializable(SearchActivity.SEARCH_PERIOD);
        }

        return getDefaultTimePeriod();
    }

    /**
     * ALL_TIME for the IOMAT flavor, the only flavor whose spinner lists it, and TODAY for every
     * other flavor.
     */
    public static TimePeriod getDefaultTimePeriod() {
        return ApplicationUtils.isIOMAT() ? TimePeriod.ALL_TIME : TimePeriod.TODAY;
    }

    /**
     * Puts the form into single-day mode for an edition. It shows the edition number, selects
     * SPECIFIC_DATE, hides the end field and sets both dates to the edition date so that
     * searchIsValid passes. Only the begin field gets text, because the end field is hidden.
     */
    private void setupContextualSearch(Edition edition) {
        if (edition == null) {
            return;
        }

        currentEditionNumberTextView.setVisibility(View.VISIBLE);
        currentEditionNumberTextView.setText(getString(R.string.fragment_search_current_edition_number, edition.number));

        TimePeriodSpinnerAdapter adapter = (TimePeriodSpinnerAdapter) periodSpinner.getAdapter();
        periodSpinner.setSelection(adapter.getPosition(TimePeriod.SPECIFIC_DATE));
        setupSpecificDateSearch(true);

        periodBeginDate = edition.date;
        periodBegin.setText(edition.getFormatedDate(getContext(), false));
        periodEndDate = edition.date;
    }

    /**
     * true shows a single date field labelled as a specific date. false shows both begin and end
     * fields, with a begin label on the first.
     */
    private void setupSpecificDateSearch(boolean defaultState) {
        if (defaultState) {
            periodBeginTitleTextView.setText(getString(R.string.activity_search_period_specific));
            periodEndTitleTextView.setVisibility(View.GONE);
            periodEnd.setVisibility(View.GONE);
        } else {
            periodBeginTitleTextView.setText(getString(R.string.activity_search_period_begin));
            periodEndTitleTextView.setVisibility(View.VISIBLE);
            periodEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The press-type delegate receives every activity result that this fragment gets.
        pressTypeDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        ButterKnife.bind(this, view);

        // A saved schema or a contextual edition fixes the press, so the press name is disabled.
        // The press name of the schema is shown when it has one.
        if (searchSchema != null) {
            pressNameTextView.setEnabled(false);
            if (searchSchema.pressType != null) {
                pressNameTextView.setText(searchSchema.pressType.name);
            }
        }

        if (currentEdition != null) {
            pressNameTextView.setEnabled(false);
        }

        // The delegate is created after ButterKnife binding because it needs the bound press name
        // view.
        pressTypeDelegate = new PressTypeUiDelegate(this, pressNameTextView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner and the fields backed by the schema are reset on every resume, overwriting
        // what was shown before the pause.
        setupView();

        pressTypeDelegate.onResume(null);
        // Runs after the delegate's onResume, so a press saved before leaving contextual mode
        // becomes current again on return.
        restoreSavedPress();
    }

    /**
     * onPeriodChanged sets savedPress just before it starts another search activity. It is applied
     * once and then cleared.
     */
    private void restoreSavedPress() {
        if (savedPress != null) {
            PressType.setCurrent(getContext(), savedPress);
            savedPress = null;
            pressTypeDelegate.updateCurrentPress();
        }
    }
    // </editor-fold>

    private void setupView() {
        currentEditionNumberTextView.setVisibility(View.GONE);
        // A fresh adapter is built each time. Its list depends on the flavor, and getPosition
        // returns -1 for a period that is not in that list.
        TimePeriodSpinnerAdapter timePeriodSpinnerAdapter = new TimePeriodSpinnerAdapter(getContext());
        periodSpinner.setAdapter(timePeriodSpinnerAdapter);
        periodSpinner.setSelection(timePeriodSpinnerAdapter.getPosition(searchPeriod));

        if (searchOption != null) {

            // The header appears only for text and contextual searches.
            headerView.setVisibility(searchOption.equals(SearchOptions.TEXT_SEARCH) || searchOption.equals(SearchOptions.CONTEXTUAL_SEARCH) ? View.VISIBLE : View.GONE);
            getBaseActivity().setTitle(searchOption.titleRes);
            termEditText.setHint(searchOption.searchLabelRes);

            // CPF and CNPJ are numbers, so the keyboard switches to numeric input. A contextual
            // search keeps its input type and sets up its edition instead.
            if (searchOption.equals(SearchOptions.CPF_NUMBER) || searchOption.equals(SearchOptions.CNPJ_NUMBER)) {
                termEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (searchOption.equals(SearchOptions.CONTEXTUAL_SEARCH)) {
                setupContextualSearch(currentEdition);
            } else {
                termEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        if (searchSchema != null) {
            // An edition stored in the schema makes the restored search contextual, even when the
            // arguments carried none.
            if (searchSchema.currentEdition != null) {
                currentEdition = searchSchema.currentEdition;
                setupContextualSearch(currentEdition);
            }

            termEditText.setText(searchSchema.term);
            alertSwitch.setChecked(searchSchema.alert);
            // period is a spinner position, not an enum ordinal. It is applied after
            // setupContextualSearch, so it overrides the SPECIFIC_DATE selection made there.
            periodSpinner.setSelection(searchSchema.period);

            if (searchSchema.begin != null) {
                // Stored dates are formatted with the date_format resource and copied into the
                // picked-date fields, so a new search reuses them.
                SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_format));
                periodBegin.setText(formatter.format(searchSchema.begin));
                periodBeginDate = searchSchema.begin;
            }

            if (searchSchema.end != null) {
                SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_format));
                periodEnd.setText(formatter.format(searchSchema.end));
                periodEndDate = searchSchema.end;
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="actions">
    @OnClick(R.id.search)
    public void performSearch() {
        // An invalid form does nothing here, because searchIsValid has already shown the error.
        if (searchIsValid()) {
            if (searchSchema != null) {
                SearchSchema formSchema = formToObject();

                // An unchanged form reuses the existing schema without saving it again. A changed
                // form becomes the current schema even when trySavingSearchSchema declines to
                // store it.
                if (!searchSchema.equals(formSchema)) {
                    trySavingSearchSchema(formSchema);
                    searchSchema = formSchema;
                }
            } else {
                searchSchema = formToObject();
                trySavingSearchSchema(searchSchema);
            }

            // Results open with the schema and the edition, which is null outside contextual
            // searches.
            SearchResultsActivity.start(getContext(), searchSchema, currentEdition);
        }
    }

    /**
     * A schema is stored only when SearchUtils resolved both dates, or in every case when
     * ApplicationUtils.isIOMAT() is true.
     */
    private void trySavingSearchSchema(SearchSchema schema) {
        if ((schema.end != null && schema.begin != null) || ApplicationUtils.isIOMAT()) {
            saveSearchSchema(schema);
        }
    }

    private void saveSearchSchema(SearchSchema schema) {
        // The press and the edition are attached only here, not in formToObject.
        schema.pressType = PressType.getCurrent(getContext());

        // The edition is saved before the schema that references it.
        if (currentEdition != null) {
            currentEdition.save();
        }

        schema.currentEdition = currentEdition;
        schema.save();

        // An alarm is scheduled only for schemas saved with the alert switch on.
        if (schema.alert) {
            AlarmData.schedule(schema);
        }
    }

    @OnCheckedChanged(R.id.alert)
    public void onSwitchChangeAlert(boolean isChecked) {
        // Only turning the alert on has any effect. When the email dialog unchecks the switch,
        // this method runs again with false and changes no preference.
        if (isChecked) {
            // The dialog is shown only when no email is stored. show() returns at once, so the
            // push preferences below are written before the user answers, and they stay set even
            // if the dialog turns the switch off.
            boolean checkEmail = TextUtils.isEmpty(ImprensaOficialApplication.retriveString(Constants.UserPreferences.CURRENT_USER_EMAIL));

            if (checkEmail) {
                emailDialog();
            }

            if (!ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE)) {
                ImprensaOficialApplication.putBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE, isChecked);

                // A negative stored hour counts as unset, so the daily push defaults to 8:00.
                if (ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR) < 0) {
                    ImprensaOficialApplication.putInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR, 8);
                    ImprensaOficialApplication.putInt(Constants.UserPreferences.CURRENT_USER_PUSH_MINUTE, 0);
                }
            }

            if (!ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL)) {
                ImprensaOficialApplication.putBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL, isChecked);
            }
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="helpers">
    private SearchSchema formToObject() {
        // Builds a schema from the current widgets. SearchUtils computes begin and end from the
        // selected position, the current schema and the picked dates. The press and edition are
        // left for saveSearchSchema.
        SearchSchema schema = new SearchSchema();

        schema.term = termEditText.getText().toString();
        schema.begin = SearchUtils.getBeginDate(periodSpinner.getSelectedItemPosition(), searchSchema, periodBeginDate);
        schema.end = SearchUtils.getEndDate(periodSpinner.getSelectedItemPosition(), searchSchema, periodEndDate);
        // Index into valuesForFlavor. Positions 0 to 5 name the same periods in every flavor
        // because ALL_TIME comes last; for example, position 4 is SPECIFIC_DATE in both lists.
        schema.period = periodSpinner.getSelectedItemPosition();
        schema.searchOption = searchOption;
        schema.alert = alertSwitch.isChecked();

        return schema;
    }

    private boolean searchIsValid() {
        TimePeriodSpinnerAdapter spinnerAdapter = (TimePeriodSpinnerAdapter) periodSpinner.getAdapter();

        // A term of only spaces, such as "   ", trims to empty and is rejected like a blank field.
        if (TextUtils.isEmpty(termEditText.getText())
                || termEditText.getText().toString().trim().equals("")) {
            termEditText.setError(getString(R.string.search_validation_term));
            return false;
        }

        // A range needs both dates, with begin not after end. Equal dates pass, but a begin on the
        // 10th with an end on the 5th fails.
        if (spinnerAdapter.getItem(periodSpinner.getSelectedItemPosition()) == TimePeriod.PERIOD) {

            if (periodBeginDate == null || periodEndDate == null) {
                getBaseActivity().toast(
                        R.string.search_validation_period,
                        Toast.LENGTH_LONG
                );
                return false;
            }

            if (periodBeginDate.after(periodEndDate)) {
                getBaseActivity().toast(
                        R.string.search_validation_period_after,
                        Toast.LENGTH_LONG
                );
                return false;
            }
        }

        // A specific date also needs both dates, but picking the begin date in this mode fills the
        // end date too, so one pick is enough.
        if (spinnerAdapter.getItem(periodSpinner.getSelectedItemPosition()) == TimePeriod.SPECIFIC_DATE) {

            if (periodBeginDate == null || periodEndDate == null) {
                getBaseActivity().toast(
                        R.string.search_validation_specific_date,
                        Toast.LENGTH_LONG
                );
                return false;
            }
        }

        return true;
    }

    /**
     * Handles a spinner selection. Picking SPECIFIC_DATE while the form is tied to an edition
     * leaves searchPeriod unchanged; any other pick becomes the new period.
     */
    public void onPeriodChanged(AdapterView<?> parent, View view, int position, long id) {
        TimePeriodSpinnerAdapter spinnerAdapter = (TimePeriodSpinnerAdapter) parent.getAdapter();

        if (spinnerAdapter.getItem(position) != TimePeriod.SPECIFIC_DATE || currentEdition == null) {
            searchPeriod = spinnerAdapter.getItem(position);
        }

        setupDateFieldsVisibilities();

        // Any other period chosen while tied to an edition leaves contextual mode. The current
        // press is kept in savedPress for restoreSavedPress, and a new text search starts with the
        // chosen period. The index points into valuesForFlavor, the same list the adapter holds.
        if (TimePeriod.valuesForFlavor()[position] != TimePeriod.SPECIFIC_DATE && currentEdition != null) {
            savedPress = PressType.getCurrent(getContext());
            Intent intent = SearchActivity.getIntentForOption(getContext(), SearchOptions.TEXT_SEARCH);
            intent.putExtra(SearchActivity.SEARCH_PERIOD, spinnerAdapter.getItem(position));
            startActivity(intent);
        }
    }

    private void setupDateFieldsVisibilities() {
        // Date fields are shown only for SPECIFIC_DATE and PERIOD, since the other periods need no
        // picked dates.
        periodContainerView.setVisibility(
                searchPeriod == TimePeriod.SPECIFIC_DATE
                        || searchPeriod == TimePeriod.PERIOD ? View.VISIBLE : View.GONE
        );

        setupSpecificDateSearch(searchPeriod == TimePeriod.SPECIFIC_DATE);
    }

    @OnClick(R.id.period_begin)
    public void pickPeriodBegin() {
        // The picker opens on the current begin date, which may be null.
        DialogUtils.showDatePicker(
                getChildFragmentManager(),
                periodBeginDate,
                new DialogUtils.OnDateSelectedListener() {
                    @Override
                    public void onDateSet(Date date) {
                        periodBeginDate = date;

                        // In single-date mode the end date mirrors the begin date, so the search
                        // covers that one day and searchIsValid finds both dates set.
                        if (searchPeriod == TimePeriod.SPECIFIC_DATE) {
                            periodEndDate = date;
                        }

                        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_format));
                        periodBegin.setText(formatter.format(periodBeginDate));
                    }
                }
        );
    }

    @OnClick(R.id.period_end)
    public void pickPeriodEnd() {
        // Only range mode shows this field, so it sets the end date alone.
        DialogUtils.showDatePicker(
                getChildFragmentManager(),
                periodEndDate,
                new DialogUtils.OnDateSelectedListener() {
                    @Override
                    public void onDateSet(Date date) {
                        periodEndDate = date;

                        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_format));
                        periodEnd.setText(formatter.format(periodEndDate));
                    }
                }
        );
    }

    /**
     * Asks for an email address when the alert is switched on without one. Confirming stores a
     * non-empty address that Helper.isValidEmail accepts. Any other input, or cancelling, turns
     * the alert switch off.
     */
    public void emailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());

        // Get the layout inflater
        LayoutInflater inflater = getBaseActivity().getLayoutInflater();

        final View alertView = inflater.inflate(R.layout.view_email_dialog, null);

        // Set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(alertView)
               .setTitle(R.string.dialog_email_title)
               .setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                       EditText emailEdittext = alertView.findViewById(R.id.view_email_adress);
                       String email = emailEdittext.getText().toString();

                       // For an empty entry, emailIsValid shows its own toast and the else branch
                       // shows a second one.
                       if (emailIsValid(email) && Helper.isValidEmail(email)) {
                           ImprensaOficialApplication.putString(Constants.UserPreferences.CURRENT_USER_EMAIL, email);
                       } else {
                           getBaseActivity().toast(R.string.config_validation_email_adress);
                           alertSwitch.setChecked(false);
                       }
                   }
               })
               .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                       alertSwitch.setChecked(false);
                   }
               });

        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * Checks only that the address is not empty, showing a toast when it is. Format checks are
     * left to Helper.isValidEmail.
     */
    private boolean emailIsValid(String email) {
        if (TextUtils.isEmpty(email)) {
            getBaseActivity().toast(R.string.config_validation_email);
            return false;
        }

        return true;
    }
    // </editor-fold>

    public enum TimePeriod {

        /**
         * The spinner choices, each paired with the string resource shown as its label.
         */
        TODAY(R.string.time_period_today),
        THIS_WEEK(R.string.time_period_this_week),
        THIS_MONTH(R.string.time_period_this_month),
        THIS_YEAR(R.string.time_period_this_year),
        SPECIFIC_DATE(R.string.time_period_specific),
        PERIOD(R.string.time_period_period),
        ALL_TIME(R.string.time_period_all_time);

        public final int titleResId;

        TimePeriod(int titleResId) {
            this.titleResId = titleResId;
        }

        /**
         * ALL_TIME appears only when ApplicationUtils.isIOMAT() is true. Every other flavor gets
         * the first six values in declaration order. Spinner positions index into this array.
         */
        public static TimePeriod[] valuesForFlavor() {
            if (ApplicationUtils.isIOMAT()) {
                return TimePeriod.values();
            }
            return new TimePeriod[]{ TODAY, THIS_WEEK, THIS_MONTH, THIS_YEAR, SPECIFIC_DATE, PERIOD };
        }
    }

    /**
     * Serves the periods of the current flavor from its own list. The super constructor leaves the
     * internal ArrayAdapter list empty, so getCount, getItem and getPosition all read from that
     * list instead.
     */
    private class TimePeriodSpinnerAdapter extends ArrayAdapter<TimePeriod> {

        private final List<TimePeriod> data;

        public TimePeriodSpinnerAdapter(Context context) {
            super(context, android.R.layout.simple_spinner_item, android.R.id.text1);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            data = Arrays.asList(TimePeriod.valuesForFlavor());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super builds the view with the enum name as its text, and setText then replaces it
            // with the localized title.
            TextView view = (TextView) super.getView(position, convertView, parent);
            setText(view, position);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            setText(view, position);
            return view;
        }

        /**
         * Looks up the label in valuesForFlavor by position, which matches data because both come
         * from the same call.
         */
        public void setText(TextView view, int position) {
            view.setText(getContext().getString(TimePeriod.valuesForFlavor()[position].titleResId));
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public TimePeriod getItem(int position) {
            return data.get(position);
        }

        /**
         * Returns -1 for a period the flavor does not list, such as ALL_TIME outside IOMAT.
         */
        @Override
        public int getPosition(TimePeriod item) {
            return data.indexOf(item);
        }
    }

}
