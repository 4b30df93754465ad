/*
 * Robolectric tests for the app's search screens: the drawer's searches tabs and history, the
 * search form's checks, its alert switch and saving, and the search within the shown edition. Each
 * test starts MainActivity with a chosen press. The helpers then tap views or list rows and call
 * await after each tap, and open builds whichever activity the app started from the intent it
 * recorded. The request count is read before an action, so that searches can then pick out only
 * the search.json requests made after it. Schemas are written straight to the ActiveAndroid table
 * to seed the history.
 */
package br.com.galteren.imprensaoficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.galteren.imprensaoficial.activities.LastEditionsActivity;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.PublicProcurementsActivity;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.activities.TendersActivity;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import com.activeandroid.query.Select;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Jobs 7-9: the searches tabs and history, the search form and the search within an edition. */
public class SearchTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app, waits for the presses and makes press {@code remoteId} the current one. */
    static MainActivity launch(int remoteId) {
        // If no press has the given remoteId, the current press stays as launchMain left it.
        MainActivity main = launchMain();
        for (PressType press : PressType.getAll()) {
            if (press.remoteId == remoteId) PressType.setCurrent(main, press);
        }
        // Setting the current press alone does not refresh the screen, so the activity is told
        // about the change here.
        main.onPressChanged();
        // The condition holds at once, so this call only gives await's settle step one turn before
        // the caller goes on.
        await(() -> true);
        return main;
    }

    /** Builds the activity the app started last, which must be of the given class. */
    static <T extends Activity> T open(Class<T> type) {
        // Robolectric removes the intent it returns from its queue, so every start must be opened
        // in turn, or a later open would read a stale intent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent it was started with, so it receives the extras the
        // app put there; setup takes it to the resumed state.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        await(() -> true);
    }

    static void clickRow(ListView list, int position) {
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        await(() -> true);
    }

    /** Rows of a list without its footers. */
    static int rows(ListView list) {
        // A footer counts in the adapter, so three results and one footer give a count of 4, which
        // yields 3; a list without an adapter yields 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The search.json requests the server received since {@code from} requests. */
    static List<String> searches(int from) {
        // from must not exceed the number of requests, or subList throws; requests made before
        // index from are ignored.
        List<String> all = server.requests(), found = new ArrayList<>();
        for (String request : all.subList(from, all.size())) {
            if (request.startsWith("GET /edicoes/search.json")) found.add(request);
        }
        return found;
    }

    /** Types the term and taps "search" on the search form. */
    static void search(Activity form, String term) {
        ((EditText) form.findViewById(R.id.term)).setText(term);
        click(form.findViewById(R.id.search));
    }

    /**
     * The spinner position picks the period kind; the tests use 0, 3, 4 and 5.
     */
    static void period(Activity form, int position) {
        ((Spinner) form.findViewById(R.id.period)).setSelection(position);
        await(() -> true);
    }

    /** Taps a date field and picks the day in the calendar dialog. */
    static void pickDate(Activity form, int field, Calendar day) {
        // Tapping the field opens the date picker as a child fragment of the form's content
        // fragment, which is why the lookup goes through that fragment.
        click(form.findViewById(field));
        Fragment searchFragment = ((SearchActivity) form).getSupportFragmentManager().findFragmentById(android.R.id.content);
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                searchFragment.getChildFragmentManager().findFragmentByTag("FRAG_TAG_DATE_PICKER");
        // Calendar months count from zero, and the picker takes the same fields unchanged.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The day counts only once the done button is tapped.
        click(picker.getView().findViewById(R.id.done_button));
    }

    static String text(int res) {
        return app().getString(res);
    }

    @Test
    public void searchTabsListOptionsAndReopenHistory() {
        // The email is stored first, so it is already known when the form reads the alert of a
        // reopened search.
        MainActivity main = launch(10);
        PressType press = PressType.getCurrent(main);
        ImprensaOficialApplication.putString("current_user_email", "fulano@exemplo.com.br");
        saveSchema(press, "saude", true);
        saveSchema(press, "licitação", false);
        // This schema has no press and must not show up in the history of press 10.
        saveSchema(null, "outra", false);
        ListView options = searchOptions(main);

        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(text(R.string.activity_main_tab_search_options), pager.getAdapter().getPageTitle(0));
        assertEquals(text(R.string.activity_main_tab_historic), pager.getAdapter().getPageTitle(1));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(options); i++) {
            titles.add(((TextView) ResultsTest.row(options, i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(List.of("Últimas edições", "Pesquisa por texto", "Licitações", "Concursos", "Processo judicial",
                "Número da OAB", "CPF", "CNPJ", "Placa de veículo"), titles);
        // Each row tap is followed by an open, which takes that tap's intent off the queue before
        // the next tap.
        clickRow(options, 0);
        open(LastEditionsActivity.class);
        clickRow(options, 2);
        open(PublicProcurementsActivity.class);
        clickRow(options, 3);
        open(TendersActivity.class);
        // Rows 1 and 4 to 8 all open the same form, whose title is the row's title.
        for (int i : new int[] {1, 4, 5, 6, 7, 8}) {
            clickRow(options, i);
            assertEquals(titles.get(i), open(SearchActivity.class).getTitle().toString());
        }

        ListView history = main.findViewById(R.id.history_list);
        // Only the two schemas of press 10 are listed, and the one saved last comes first.
        assertEquals(2, rows(history));
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("licitação", ((TextView) row.findViewById(R.id.search_term)).getText().toString());
        // Row 1 is "saude". Reopening it must restore its term, period 3, press and alert.
        clickRow(history, 1);
        SearchActivity form = open(SearchActivity.class);
        assertEquals("saude", ((EditText) form.findViewById(R.id.term)).getText().toString());
        assertEquals(3, ((Spinner) form.findViewById(R.id.period)).getSelectedItemPosition());
        assertEquals(press.name, ((TextView) form.findViewById(R.id.press_name)).getText().toString());
        assertTrue(((SwitchCompat) form.findViewById(R.id.alert)).isChecked());
    }

    /** Opens the drawer's searches and returns the list of its options tab. */
    static ListView searchOptions(MainActivity main) {
        main.onNavigationItemClick(DrawerItem.SEARCHES);
        // The history list exists only once the searches tabs are built, so the options list is
        // read after that.
        await(() -> main.findViewById(R.id.history_list) != null);
        return main.findViewById(R.id.search_options);
    }

    static SearchActivity textSearchForm() {
        // The intent is built for the text search option and started directly, without the drawer.
        Intent intent = SearchActivity.getIntentForOption(app(), SearchOptions.TEXT_SEARCH);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * daysAgo(0) is the current moment. Larger values move back by whole days and keep the time of
     * day.
     */
    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    @Test
    public void searchFormSavesTheSearchAndOpensItsResults() {
        launch(10);
        SearchActivity form = textSearchForm();
        assertEquals("Diário Oficial do Estado", ((TextView) form.findViewById(R.id.press_name)).getText().toString());
        // The period container is hidden at first. Picking position 5 shows the end date field.
        assertEquals(View.GONE, form.findViewById(R.id.period_container).getVisibility());
        period(form, 5);
        assertEquals(View.VISIBLE, form.findViewById(R.id.period_end).getVisibility());
        Calendar begin = daysAgo(10);
        pickDate(form, R.id.period_begin, begin);
        pickDate(form, R.id.period_end, daysAgo(0));
        // The count is taken right before the search, so searches(before) sees only this search's
        // request.
        int before = server.requests().size();
        search(form, "saude");

        SearchSchema saved = new Select().from(SearchSchema.class).executeSingle();
        assertEquals("saude", saved.term);
        assertEquals(10, saved.pressType.remoteId);
        assertEquals(5, saved.period);
        assertEquals(1, PressType.getHistory(form).size());
        SearchResultsActivity results = open(SearchResultsActivity.class);
        ListView list = results.findViewById(R.id.results);
        // The results list counts as loaded when three rows show, not counting its footer.
        await(() -> rows(list) == 3);
        String request = searches(before).get(0);
        // The begin date goes out as year-month-day. A begin ten days back is sent as that day's
        // date in this form.
        String inicio = new SimpleDateFormat("yyyy-MM-dd").format(begin.getTime());
        assertTrue(request, request.contains("termo=saude") && request.contains("tipo=0")
                && request.contains("tipo_edicao=10") && request.contains("inicio=" + inicio));
    }

    @Test
    public void searchFormRejectsAMissingTermOrDates() {
        launch(10);
        SearchActivity form = textSearchForm();
        // A term of spaces counts as missing, and the error is shown on the field itself.
        search(form, "  ");
        assertEquals(text(R.string.search_validation_term), ((EditText) form.findViewById(R.id.term)).getError().toString());
        // Position 4 needs one specific date; with none picked, a toast is shown.
        period(form, 4);
        search(form, "saude");
        assertEquals(text(R.string.search_validation_specific_date), ShadowToast.getTextOfLatestToast());
        period(form, 5);
        search(form, "saude");
        assertEquals(text(R.string.search_validation_period), ShadowToast.getTextOfLatestToast());
        // A begin later than the end, here today against five days ago, fails with its own
        // message.
        pickDate(form, R.id.period_begin, daysAgo(0));
        pickDate(form, R.id.period_end, daysAgo(5));
        search(form, "saude");
        assertEquals(text(R.string.search_validation_period_after), ShadowToast.getTextOfLatestToast());
        // None of the four failed tries may start the results or save a schema.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, new Select().from(SearchSchema.class).count());
    }

    @Test
    public void alertSwitchAsksForAValidEmail() {
        launch(10);
        SearchActivity form = textSearchForm();
        SwitchCompat alert = form.findViewById(R.id.alert);
        // The empty email and the one without a domain each give their own toast. The third
        // address is accepted, and three toasts in all are counted.
        String[] typed = {"", "fulano@", "fulano@exemplo.com.br"};
        for (String email : typed) {
            click(alert);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.view_email_adress)).setText(email);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        assertTrue(ShadowToast.showedToast(text(R.string.config_validation_email)));
        assertTrue(ShadowToast.showedToast(text(R.string.config_validation_email_adress)));
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(alert.isChecked());
        assertEquals("fulano@exemplo.com.br", ImprensaOficialApplication.retriveString("current_user_email"));
        // The email is stored now. Tapping the switch off and back on must not open a new dialog,
        // so the latest dialog stays the same.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        click(alert);
        click(alert);
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        search(form, "saude");
        // The schema saved by the search keeps the alert that was switched on.
        assertTrue(new Select().from(SearchSchema.class).<SearchSchema>executeSingle().alert);
    }

    @Test
    public void searchWithinTheShownEditionUntilAnotherPeriodIsPicked() {
        MainActivity main = launch(10);
        // Number 4512 is the edition shown on the main screen; the form opened from its search
        // icon shows the same number.
        await(() -> "4512".equals(((TextView) main.findViewById(R.id.edital_number_text)).getText().toString()));
        click(main.findViewById(R.id.search_image));
        SearchActivity form = open(SearchActivity.class);
        TextView edition = form.findViewById(R.id.edition_number_text);
        assertEquals(View.VISIBLE, edition.getVisibility());
        assertEquals(app().getString(R.string.fragment_search_current_edition_number, 4512), edition.getText().toString());
        int before = server.requests().size();
        search(form, "manaus");
        ListView list = open(SearchResultsActivity.class).findViewById(R.id.results);
        await(() -> rows(list) == 3);
        String request = searches(before).get(0);
        // The request names the edition by its id, 1001, which differs from the number it
        // displays, and uses search type 8.
        assertTrue(request, request.contains("edicao=1001") && request.contains("tipo=8"));

        // Choosing period 0 leaves the edition search and starts a fresh text search form, with no
        // edition number and period 0.
        period(form, 0);
        SearchActivity other = open(SearchActivity.class);
        assertEquals(View.GONE, other.findViewById(R.id.edition_number_text).getVisibility());
        assertEquals(text(R.string.search_options_text_search), other.getTitle().toString());
        assertEquals(0, ((Spinner) other.findViewById(R.id.period)).getSelectedItemPosition());
    }

    /** A schema saved as the search form saves it: this year's period, the given press. */
    static SearchSchema saveSchema(PressType press, String term, boolean alert) {
        // Mirrors a form save with period 3, from one year back to now. press may be null, which
        // yields a schema tied to no press.
        SearchSchema schema = new SearchSchema();
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.YEAR, -1);
        schema.pressType = press;
        schema.searchOption = SearchOptions.TEXT_SEARCH;
        schema.term = term;
        schema.begin = begin.getTime();
        schema.end = new Date();
        schema.period = 3;
        schema.alert = alert;
        schema.save();
        return schema;
    }
}
