/*
 * Checks search results, result details, favourites, public procurement and tender notices, and
 * the two-pane layouts, against the local gazette API server. Helpers from SearchTest launch
 * MainActivity on a press, save search schemas, count rows, click rows and open the activity last
 * started. This file adds helpers that build a results activity from a schema, render single rows,
 * check term highlighting, scroll to the end to ask for the next page, and read enqueued
 * downloads. Paging and search types are checked in the server's request log, sliced from a count
 * taken before each step. Tests marked with the sw600dp qualifier get the two-pane layout.
 */
package br.com.galteren.imprensaoficial;

import static br.com.galteren.imprensaoficial.SearchTest.app;
import static br.com.galteren.imprensaoficial.SearchTest.click;
import static br.com.galteren.imprensaoficial.SearchTest.clickRow;
import static br.com.galteren.imprensaoficial.SearchTest.launch;
import static br.com.galteren.imprensaoficial.SearchTest.open;
import static br.com.galteren.imprensaoficial.SearchTest.rows;
import static br.com.galteren.imprensaoficial.SearchTest.saveSchema;
import static br.com.galteren.imprensaoficial.SearchTest.search;
import static br.com.galteren.imprensaoficial.SearchTest.searchOptions;
import static br.com.galteren.imprensaoficial.SearchTest.searches;
import static br.com.galteren.imprensaoficial.SearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.activities.BaseActivity;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.PublicProcurementsActivity;
import br.com.galteren.imprensaoficial.activities.ResultDetailsActivity;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.activities.TendersActivity;
import br.com.galteren.imprensaoficial.api.ApiPaginatedResponse;
import br.com.galteren.imprensaoficial.api.PaginateCallback;
import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.fragments.SearchResultsFragment;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Helper;
import br.com.galteren.imprensaoficial.utils.SearchResultComparator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Jobs 10, 11, 20, 21 and 23: search results, result details and favourites, procurements, tenders, two panes. */
public class ResultsTest extends AppTest {

    /**
     * Builds and fully sets up the results screen for a saved schema.
     */
    static ActivityController<SearchResultsActivity> results(SearchSchema schema) {
        Intent intent = SearchResultsActivity.createIntent(app(), schema, false, false, null);
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup();
    }

    static View row(ListView list, int position) {
        // Renders a row straight from the adapter with null convertView, so no layout pass is
        // needed.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * True only when the text contains the term, compared in lower case, and carries at least one
     * background span. The term must therefore be given in lower case.
     */
    static boolean highlighted(TextView view, String term) {
        CharSequence text = view.getText();
        return text.toString().toLowerCase().contains(term)
                && ((Spanned) text).getSpans(0, text.length(), BackgroundColorSpan.class).length > 0;
    }

    /** Scrolls the results list to its last row, above the loading footer, and lets the scroll come to rest. */
    static void scrollToEnd(SearchResultsActivity results) {
        // rows counts data rows only, so the selection lands on the last result and not on the
        // loading footer.
        ListView list = results.findViewById(R.id.results);
        list.setSelection(rows(list) - 1);
        // The always-true await gives queued work a turn before the scroll event is sent.
        await(() -> true);
        ((SearchResultsFragment) results.getSupportFragmentManager().findFragmentById(R.id.content_view))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // No real fling happens, so the idle scroll state is sent to the fragment directly; that
        // is where it decides to ask for the next page.
        await(() -> true);
    }

    @Test
    public void resultsLoadPageAfterPageUntilTheLast() throws InterruptedException {
        // Starts the app on press 10, the press whose search results the server serves here.
        launch(10);
        SearchSchema schema = saveSchema(PressType.getCurrent(app()), "Manaus", false);
        // Marks the request log, so that searches(before) returns only this screen's searches.
        int before = server.requests().size();
        SearchResultsActivity results = results(schema).get();
        ListView list = results.findViewById(R.id.results);
        // The first page holds ten results.
        await(() -> rows(list) == 10);
        // The count comes from the server's total, not from the rows loaded so far.
        assertEquals("24 resultados encontrados", ((TextView) results.findViewById(R.id.results_count)).getText().toString());
        assertTrue(highlighted(row(list, 0).findViewById(R.id.content), "manaus"));
        // Position rows(list) is the footer, and it is disabled.
        assertFalse(list.getAdapter().isEnabled(rows(list))); // a tap reaches no row through the loading footer
        TextView view = new TextView(app()); // an empty term highlights nothing, and ends
        // Runs on its own thread with a 5 second join so a highlight that never ends fails the
        // test instead of hanging it; as a daemon thread it cannot keep the JVM alive.
        Thread highlight = new Thread(() -> Helper.getTextWithHighlight(view, "Diário de Manaus", ""));
        highlight.setDaemon(true);
        highlight.start();
        highlight.join(5000);
        assertFalse(highlight.isAlive());
        scrollToEnd(results);
        // Second page: 10 + 10 = 20 rows.
        await(() -> rows(list) == 20);
        scrollToEnd(results);
        // The third page is short: 20 + 4 = 24, which is the reported total.
        await(() -> rows(list) == 24);
        // The footer is removed once the last page has arrived.
        assertEquals(0, list.getFooterViewsCount());
        scrollToEnd(results);
        long end = System.currentTimeMillis() + 500; // time for a 4th request to arrive, were one sent
        await(() -> System.currentTimeMillis() > end);
        List<String> requests = searches(before);
        // Exactly three searches: the scroll after the last page sent none.
        assertEquals(3, requests.size());
        assertTrue(requests.get(2), requests.get(2).contains("page=3&") && requests.get(2).contains("termo=Manaus"));

        // Tapping the last row, index 23, opens the details of that same result.
        clickRow(list, 23);
        SearchResult shown = (SearchResult) open(ResultDetailsActivity.class).getIntent().getSerializableExtra("CURRENT_RESULT");
        assertEquals(((SearchResult) list.getAdapter().getItem(23)).getIdentifier(), shown.getIdentifier());
    }

    @Test
    public void resultsRetryTheFailedPage() {
        launch(10);
        // Failing responses make the first page end in the default API error dialog.
        server.setFailing(true);
        SearchResultsActivity results = results(saveSchema(PressType.getCurrent(app()), "Manaus", false)).get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && text(R.string.global_error_api_default)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        server.setFailing(false);
        int before = server.requests().size();
        // The positive button retries the page that failed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = results.findViewById(R.id.results);
        await(() -> rows(list) == 10);
        // The retry asks page 1 again, not page 2.
        assertTrue(searches(before).get(0).contains("page=1&"));

        // An answer without data, as an error body, is a failure too, and the same page is asked again.
        List<Exception> failed = new ArrayList<>();
        List<Integer> asked = new ArrayList<>();
        // The anonymous subclass records page numbers instead of sending requests, so the paging
        // rules are tested without the network.
        PaginateCallback<ApiPaginatedResponse<SearchResult>> pages = new PaginateCallback<ApiPaginatedResponse<SearchResult>>(
                new PaginateCallback.PaginateListener<ApiPaginatedResponse<SearchResult>>() {
                    public void onPaginateSucess(ApiPaginatedResponse<SearchResult> response) { }
                    public void onPaginateFailure(Exception error) { failed.add(error); }
                }) {
            protected void performRequest(int page) { asked.add(page); }
        };
        pages.paginate();
        // An empty response counts as a failure, so the next paginate asks page 1 again and asked
        // becomes [1, 1].
        pages.success(new ApiPaginatedResponse<>(), null);
        pages.paginate();
        assertEquals(1, failed.size());
        assertEquals(List.of(1, 1), asked);
    }

    @Test
    public void emptyResultsOfferToSearchAgain() {
        launch(10);
        // A term the server finds nothing for.
        SearchResultsActivity results = results(saveSchema(PressType.getCurrent(app()), "xyzzy", false)).get();
        View empty = results.findViewById(R.id.view_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.activity_results_empty), ((TextView) empty.findViewById(R.id.empty_message)).getText().toString());
        // The list container is hidden while the empty view shows.
        assertEquals(View.GONE, results.findViewById(R.id.container_view).getVisibility());
        // The empty view's button leads back to SearchActivity.
        click(empty.findViewById(R.id.empty_button));
        open(SearchActivity.class);
    }

    /** Edition ids of the rows, in the order shown. */
    static List<Integer> editions(ListView list) {
        List<Integer> ids = new ArrayList<>();
        // Stops at rows(list), so the loading footer is never read as a result.
        for (int i = 0; i < rows(list); i++) ids.add(((SearchResult) list.getAdapter().getItem(i)).remoteId);
        return ids;
    }

    static List<Boolean> markers(ListView list) {
        List<Boolean> shown = new ArrayList<>();
        // True where the row shows its alert marker.
        for (int i = 0; i < rows(list); i++) shown.add(row(list, i).findViewById(R.id.alert_active).getVisibility() == View.VISIBLE);
        return shown;
    }

    @Test
    public void orderDialogReordersAndViewedAlertResultsLoseTheirMarker() {
        launch(10);
        // The last argument saves the schema as an alert, so every unseen result shows a marker.
        SearchSchema alert = saveSchema(PressType.getCurrent(app()), "saude", true);
        SearchResultsActivity results = results(alert).get();
        ListView list = results.findViewById(R.id.results);
        await(() -> rows(list) == 4);
        // Four results, two of them from edition 1001.
        assertEquals(List.of(1001, 1001, 1005, 1010), editions(list));
        assertEquals(List.of(true, true, true, true), markers(list));

        shadowOf(results).clickMenuItem(R.id.action_order);
        AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
        // The order dialog's first option puts the oldest results first.
        assertEquals("Mais antigos primeiro", shadowOf(order).getItems()[0].toString());
        shadowOf(order).clickOnItem(0);
        // With that option the order here is the reverse of the default.
        assertEquals(List.of(1010, 1005, 1001, 1001), editions(list));
        // Rows 2 and 3 are the two results of edition 1001.
        SearchResult first = (SearchResult) list.getAdapter().getItem(2), second = (SearchResult) list.getAdapter().getItem(3);
        for (int i = 0; i < 100000; i++) { // two pages of one day keep their order whenever they are compared
            assertTrue(SearchResultComparator.getDescInstance().compare(second, first) > 0);
        }

        clickRow(list, 0);
        // Viewing a result stores its edition and page in the schema as 1010_1.
        assertEquals("1010_1", SearchSchema.load(SearchSchema.class, alert.getId()).resultViewed);
        ListView again = results(alert).get().findViewById(R.id.results);
        await(() -> rows(again) == 4);
        // After reopening, the viewed result, last in the default order, loses its marker while
        // the others keep theirs.
        assertEquals(List.of(true, true, true, false), markers(again));
    }

    /** Opens the results of "saude" on press 10 and taps the first one. */
    static ActivityController<ResultDetailsActivity> firstSaudeDetails() {
        launch(10);
        SearchResultsActivity results = results(saveSchema(PressType.getCurrent(app()), "saude", false)).get();
        ListView list = results.findViewById(R.id.results);
        await(() -> rows(list) == 4);
        clickRow(list, 0);
        // The tap started the details activity, which is then built from that intent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return Robolectric.buildActivity(ResultDetailsActivity.class, intent).setup();
    }

    /** The details fragment's view, which covers the activity's own copy of the layout. */
    static View details(ResultDetailsActivity activity) {
        // The fragment sits on android.R.id.content, so its view is the one shown.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /** The URL and the file name of a download the app enqueued. */
    static String downloaded(long id) {
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // The URL, a space, and the last path segment of the destination file.
        return shadowOf(request).getUri() + " " + shadowOf(request).getDestination().getLastPathSegment();
    }

    @Test
    public void resultDetailsShowOccurrencesAndDownloadOrShareThem() {
        ResultDetailsActivity details = firstSaudeDetails().get();
        View screen = details(details);
        String summary = ((TextView) screen.findViewById(R.id.summary)).getText().toString();
        // The summary opens with the edition number and the page.
        assertTrue(summary, summary.startsWith("Edição nº 4512 - Página 1 - "));
        assertEquals("Diário Oficial do Estado", ((TextView) screen.findViewById(R.id.press_type)).getText().toString());
        ListView occurrences = screen.findViewById(R.id.occurrences_list);
        assertTrue(rows(occurrences) > 0);
        for (int i = 0; i < rows(occurrences); i++) {
            // The search term is saude, yet each occurrence shows saúde highlighted, so matching
            // goes past the accent.
            assertTrue(highlighted(row(occurrences, i).findViewById(R.id.resume_content), "saúde"));
        }

        // With the permission granted, the download starts without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Option 0 downloads only this page and option 1 the whole edition; they are enqueued as
        // ids 0 and 1.
        for (int option = 0; option < 2; option++) {
            shadowOf(details).clickMenuItem(R.id.action_download);
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Somente esta página", shadowOf(picker).getItems()[0].toString());
            shadowOf(picker).clickOnItem(option);
        }
        // File names carry the current date in yyyy-MM-dd form.
        String edition = "edicao_4512_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("http://127.0.0.1:8765/edicoes/1001/pagina/1.pdf " + edition + "_pagina_1.pdf", downloaded(0));
        assertEquals("http://127.0.0.1:8765/edicoes/1001/edicao.pdf " + edition + ".pdf", downloaded(1));

        shadowOf(details).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds the summary and the page's PDF link.
        assertTrue(shared, shared.contains(summary) && shared.contains("http://127.0.0.1:8765/edicoes/1001/pagina/1.pdf"));
    }

    @Test
    public void favouriteIsStoredWithItsOccurrencesAndCanBeUndone() {
        ActivityController<ResultDetailsActivity> controller = firstSaudeDetails();
        ListView shown = details(controller.get()).findViewById(R.id.occurrences_list);
        List<String> occurrences = new ArrayList<>();
        // Keeps the occurrence texts shown before favouriting, to compare with what is stored.
        for (int i = 0; i < rows(shown); i++) occurrences.add((String) shown.getAdapter().getItem(i));
        // Favourites are looked up by edition id and page.
        assertFalse(SearchResult.isFavorite(1001, 1));
        shadowOf(controller.get()).clickMenuItem(R.id.action_favorite);
        assertEquals(text(R.string.activity_result_details_favorite), ShadowToast.getTextOfLatestToast());
        assertTrue(SearchResult.isFavorite(1001, 1));

        // Recreating makes the checks read the stored favourite rather than the activity's own
        // state.
        controller.recreate();
        ResultDetailsActivity details = controller.get();
        List<SearchResult> favorites = PressType.getFavorites(details);
        assertEquals(1, favorites.size());
        // Loaded again by id, so that its occurrences, schema and press come from the database.
        SearchResult favorite = SearchResult.load(SearchResult.class, favorites.get(0).getId());
        assertEquals(occurrences, favorite.getFormatedHighlight());
        assertEquals("saude", favorite.searchSchema.term);
        assertEquals("Diário Oficial do Estado", favorite.pressType.name);
        // The menu is built by hand, so the visibility that onPrepareOptionsMenu sets can be read.
        Menu menu = new RoboMenu(details);
        details.onCreateOptionsMenu(menu);
        details.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_unfavorite).isVisible() && !menu.findItem(R.id.action_favorite).isVisible());
        shadowOf(details).clickMenuItem(R.id.action_unfavorite);
        assertFalse(SearchResult.isFavorite(1001, 1));
        // Unfavouriting removes the stored row, not only the flag.
        assertTrue(PressType.getFavorites(details).isEmpty());
    }

    /** Jobs 20 and 21 on a phone, from the searches tab's row: the term search uses the notices' own type, today's list has no schema. */
    static void publicNotices(int row, Class<? extends Activity> type, int title, String term, int searchType, int todayType, String todayPage) {
        // The searches tab's row picks the notice kind: 2 for procurements and 3 for tenders.
        clickRow(searchOptions(launch(10)), row);
        Activity options = open(type);
        ListView list = options.findViewById(R.id.public_search);
        // Three options: today's list at 0, a search screen titled for the notices at 1, and the
        // term search at 2.
        assertEquals(3, rows(list));
        clickRow(list, 1);
        assertEquals(text(title), open(SearchActivity.class).getTitle().toString());
        // Marks the log before the term search, so index 0 is that search and index 1 is today's
        // list.
        int before = server.requests().size();
        clickRow(list, 2);
        search(open(SearchActivity.class), term);
        ListView found = open(SearchResultsActivity.class).findViewById(R.id.results);
        await(() -> searches(before).size() == 1);
        // The term search is sent with the notices' own search type.
        assertTrue(searches(before).get(0), searches(before).get(0).contains("tipo=" + searchType + "&"));
        await(() -> rows(found) == 1);
        // The single result found highlights the term.
        assertTrue(highlighted(row(found, 0).findViewById(R.id.content), term));

        clickRow(list, 0);
        SearchResultsActivity today = open(SearchResultsActivity.class);
        ListView notices = today.findViewById(R.id.results);
        await(() -> rows(notices) == 1);
        // Today's list uses a different type than the term search.
        assertTrue(searches(before).get(1).contains("tipo=" + todayType + "&"));
        SearchResult notice = (SearchResult) notices.getAdapter().getItem(0);
        // Today's rows show the notice content as it is, with no term to highlight.
        assertEquals(notice.content, ((TextView) row(notices, 0).findViewById(R.id.content)).getText().toString());
        clickRow(notices, 0);
        ResultDetailsActivity details = open(ResultDetailsActivity.class);
        // Each kind's notice sits on its own page of edition 4512.
        assertTrue(((TextView) details(details).findViewById(R.id.summary)).getText().toString().startsWith("Edição nº 4512 - Página " + todayPage));
        ListView occurrences = details(details).findViewById(R.id.occurrences_list);
        // The first occurrence shows the notice's first highlight text.
        assertEquals(notice.highlights.get(0).text, ((TextView) row(occurrences, 0).findViewById(R.id.resume_content)).getText().toString());
    }

    @Test
    public void publicProcurementsSearchAndTodaysList() {
        // Procurements: search type 6, today's type 4, notice on page 3.
        publicNotices(2, PublicProcurementsActivity.class, R.string.search_options_procurements, "medicamentos", 6, 4, "3");
    }

    @Test
    public void tendersSearchAndTodaysList() {
        // Tenders: search type 7, today's type 5, notice on page 2.
        publicNotices(3, TendersActivity.class, R.string.search_options_tenders, "enfermeiro", 7, 5, "2");
    }

    static TextView secondarySummary(SearchResultsActivity results) {
        // Reads the summary of the details fragment in the second pane.
        return results.getSupportFragmentManager().findFragmentById(R.id.fragment_secondary).getView().findViewById(R.id.summary);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void twoPaneResultsShowTheChosenResultBesideTheList() {
        launch(10);
        SearchResultsActivity results = results(saveSchema(PressType.getCurrent(app()), "saude", false)).get();
        ListView list = results.findViewById(R.id.results);
        await(() -> rows(list) == 4);
        // With two panes, the first result's details are shown beside the list without a tap.
        await(() -> secondarySummary(results) != null);
        assertTrue(secondarySummary(results).getText().toString().startsWith("Edição nº 4512 - Página 1 - "));
        assertEquals(View.VISIBLE, results.findViewById(R.id.fragment_secondary).getVisibility());
        clickRow(list, 2);
        // Tapping another row replaces the second pane with that result and starts no activity.
        assertTrue(secondarySummary(results).getText().toString().startsWith("Edição nº 4508 - Página 1 - "));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The favourite menu item acts on the result shown beside the list, edition 1005, page 1.
        shadowOf(results).clickMenuItem(R.id.action_favorite);
        assertTrue(SearchResult.isFavorite(1005, 1));
    }

    /** From the searches tab's row and its list beside it, today's notices open beside the options; a tapped notice opens its details, another option replaces the pane and stays when the activity is recreated. */
    static void twoPaneNotices(int row, Class<? extends BaseActivity> type, int todayType) {
        MainActivity main = launch(10);
        // Tapping today's list, option 0, starts the notices activity, which the test then builds
        // from the recorded intent.
        clickRow(searchOptions(main), row);
        clickRow(main.findViewById(R.id.public_search), 0);
        int before = server.requests().size();
        ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(type, shadowOf(app()).getNextStartedActivity()).setup();
        BaseActivity options = controller.get();
        ListView notices = options.findViewById(R.id.results);
        // Today's list loads in the options activity's results list.
        await(() -> rows(notices) == 1);
        assertTrue(searches(before).get(0).contains("tipo=" + todayType + "&"));
        // A tapped notice still opens its details as an activity.
        clickRow(notices, 0);
        ResultDetailsActivity details = open(ResultDetailsActivity.class);
        assertTrue(((TextView) details(details).findViewById(R.id.summary)).getText().toString().startsWith("Edição nº 4512"));
        // Option 2 fills the second pane with a SearchFragment instead of starting an activity.
        clickRow(options.findViewById(R.id.public_search), 2);
        assertTrue(options.getSupportFragmentManager().findFragmentById(R.id.fragment_secondary) instanceof SearchFragment);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The pane survives recreation; the always-true await lets the restored fragments attach
        // first.
        controller.recreate();
        await(() -> true);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_secondary) instanceof SearchFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void twoPaneProcurementsAndTendersOpenTheirNotices() {
        // Runs once for each notice kind, with the type each kind's today list sends.
        twoPaneNotices(2, PublicProcurementsActivity.class, 4);
        twoPaneNotices(3, TendersActivity.class, 5);
    }
}
