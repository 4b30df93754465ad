/*
 * Exercises the latest-edition screen, the paged editions list and the two-pane layout against the
 * local server that AppTest starts, checking both what the views show and the request log the
 * server records. Most tests reach the screens through latestEdition, which selects press 10 and
 * waits for edition 4512, and some go on through editionsList, which opens the list activity from
 * the intent the first screen starts. Results that depend on HTTP answers are checked through
 * AppTest.await, which keeps idling the main looper; clicks and dialog presses idle it only once.
 * Dialogs are matched by their message, and connectivity, permissions and download requests are
 * staged through Robolectric shadows.
 */
package br.com.galteren.imprensaoficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.galteren.imprensaoficial.activities.LastEditionsActivity;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.fragments.LastEditionFragment;
import br.com.galteren.imprensaoficial.fragments.LastEditionsFragment;
import br.com.galteren.imprensaoficial.fragments.PressSelectionFragment;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.PressType;

import com.bumptech.glide.Glide;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/** Jobs 3-6 and 23: the latest edition, downloads, sharing, the editions list and its two-pane host. */
public class EditionsTest extends AppTest {
    /**
     * Port 8765 is the one AppTest passes to GazetteApiServer.start; every expected PDF and share
     * link is built from this prefix, so the two must change together.
     */
    private static final String BASE = "http://127.0.0.1:8765/edicoes/";
    /**
     * Read once when the class loads, so every expected date in these tests is derived from the
     * same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void latestEditionShowsNewestWithThumbnailAndPickedDate() {
        Glide.tearDown(); // no image cached by an earlier test
        // The server is static and its request log outlives each test, so cover fetches are
        // counted first and the awaits below wait for a count above these, not for any fetch at
        // all.
        long covers = requests("GET /edicoes/1001/capa.png"), otherCovers = requests("GET /edicoes/1003/capa.png");
        LastEditionFragment fragment = latestEdition();
        // The weekday is formatted with the default locale and includes the trailing comma of the
        // pattern.
        assertEquals(DateTimeFormatter.ofPattern("EEE,", Locale.getDefault()).format(TODAY), text(fragment, R.id.weekday_text));
        assertEquals(longDate(TODAY), text(fragment, R.id.date_text));
        // The first load asks for a single edition, page 1 of size 1, of press type 10, with no
        // date bounds.
        assertTrue(last(latestRequests()).endsWith("&page=1&size=1&tipo_edicao=10"));
        await(() -> requests("GET /edicoes/1001/capa.png") > covers);

        pickLatestDate(fragment, TODAY.minusDays(2));
        await(() -> text(fragment, R.id.edital_number_text).equals("4510"));
        assertEquals(longDate(TODAY.minusDays(2)), text(fragment, R.id.date_text));
        String day = TODAY.minusDays(2).toString();
        // A picked day is sent as both inicio and fim, so the query covers exactly that one day.
        assertTrue(last(latestRequests()).contains("inicio=" + day + "&fim=" + day));
        await(() -> requests("GET /edicoes/1003/capa.png") > otherCovers);
    }

    @Test
    public void latestEditionShowsEmptyAndErrorStatesAndRetriesPickedDate() {
        LastEditionFragment fragment = latestEdition();
        // Four days back the server has no edition, so the placeholder shows the no-edition text
        // without a retry button, and downloading is disabled.
        pickLatestDate(fragment, TODAY.minusDays(4));
        await(() -> text(fragment, R.id.placeholder_text).equals(string(R.string.fragment_last_edition_no_edition)));
        assertEquals(View.GONE, view(fragment, R.id.placeholder_button).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.edital_number_text).getVisibility());
        assertFalse(view(fragment, R.id.download_image).isEnabled());

        // Failing is switched on before the pick so the request for yesterday fails, and switched
        // off before the retry, which must reuse yesterday and so shows 4511 rather than today's
        // 4512.
        server.setFailing(true);
        pickLatestDate(fragment, TODAY.minusDays(1));
        await(() -> text(fragment, R.id.placeholder_text).equals(string(R.string.fragment_last_edition_error)));
        assertEquals(View.VISIBLE, view(fragment, R.id.placeholder_button).getVisibility());
        server.setFailing(false);
        click(view(fragment, R.id.placeholder_button));
        await(() -> text(fragment, R.id.edital_number_text).equals("4511"));
        assertEquals(View.GONE, view(fragment, R.id.placeholder_container).getVisibility());
        assertTrue(view(fragment, R.id.download_image).isEnabled());
    }

    @Test
    public void downloadAsksPerConnectionThenRequestsEditionPdf() {
        LastEditionFragment fragment = latestEdition();
        FragmentActivity activity = fragment.requireActivity();
        // Granted up front, so this test sees no permission prompt; the editions list test covers
        // that prompt through grantAsked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadManager dm = activity.getSystemService(DownloadManager.class);
        // The saved file name joins the edition number with the ISO form of the date from
        // LocalDate.toString, while the URL uses the path id 1001.
        String name = "edicao_4512_" + TODAY + ".pdf";

        // On Wi-Fi a single confirmation enqueues the download.
        network(ConnectivityManager.TYPE_WIFI);
        click(view(fragment, R.id.download_image));
        confirm(R.string.global_confirm_edition_download, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(BASE + "1001/edicao.pdf", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/" + name));
        assertEquals(string(R.string.fragment_last_editions_download_begin), ShadowToast.getTextOfLatestToast());

        // On mobile data the general confirmation alone leaves the count at 1; only the second
        // dialog, with the download description, enqueues request 2.
        network(ConnectivityManager.TYPE_MOBILE);
        // Cleared so the toast checked below must come from this second download.
        ShadowToast.reset();
        // Tapping the cover image leads to the same confirmation and download as the download
        // icon.
        click(view(fragment, R.id.last_edition_image));
        confirm(R.string.global_confirm_edition_download, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        confirm(R.string.fragment_last_editions_download_description, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals(BASE + "1001/edicao.pdf", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
        assertEquals(string(R.string.fragment_last_editions_download_begin), ShadowToast.getTextOfLatestToast());

        // With no active network the offline dialog appears; its neutral button enqueues nothing,
        // which the unchanged count of 2 shows.
        network(-1);
        click(view(fragment, R.id.download_image));
        confirm(R.string.global_confirm_edition_download, AlertDialog.BUTTON_POSITIVE);
        confirm(R.string.global_error_offline, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(2, shadowOf(dm).getRequestCount());
        click(view(fragment, R.id.download_image));
        confirm(R.string.global_confirm_edition_download, AlertDialog.BUTTON_POSITIVE);
        // The network comes back while the offline dialog is still showing, so its positive button
        // succeeds and enqueues request 3.
        network(ConnectivityManager.TYPE_WIFI);
        confirm(R.string.global_error_offline, AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, shadowOf(dm).getRequestCount());
    }

    @Test
    public void shareOffersEditionLinkInChooser() {
        LastEditionFragment fragment = latestEdition();
        // The share is expected to open a chooser around an ACTION_SEND intent whose text is the
        // edition's PDF link.
        click(view(fragment, R.id.share_image));
        assertShared(fragment.requireActivity(), BASE + "1001/edicao.pdf");
    }

    @Test
    public void editionsListPagesOnScrollAndStopsAtLastPage() {
        LastEditionsActivity activity = editionsList(false);
        LastEditionsFragment fragment = (LastEditionsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        GridView grid = activity.findViewById(R.id.gridview);
        // Page 1 holds 10 editions, and the grid is then expected to be visible.
        await(() -> grid.getAdapter() != null && grid.getCount() == 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_view).getVisibility());
        assertTrue(last(latestRequests()).endsWith("&page=1&tipo_edicao=10"));

        // Reaching the end loads page 2, which adds one edition, for 11 rows in all.
        scrollToEnd(fragment, grid);
        await(() -> grid.getCount() == 11);
        assertTrue(last(latestRequests()).endsWith("&page=2&tipo_edicao=10"));
        // Saved so the check after the filter can prove that exactly one more latest-edition
        // request followed the second scroll.
        int requests = latestRequests().size();
        scrollToEnd(fragment, grid);
        // a date filter is the next request (nothing asked for a 3rd page), with its summary
        click(activity.findViewById(R.id.icon_filter));
        pick(fragment, activity.findViewById(R.id.period_begin), TODAY.minusDays(1));
        pick(fragment, activity.findViewById(R.id.period_end), TODAY);
        click(activity.findViewById(R.id.search));
        await(() -> latestRequests().size() > requests && grid.getCount() == 2);
        assertEquals(requests + 1, latestRequests().size());
        // Filter bounds come after the type, and a new filter starts again at page 1; the last two
        // days yield 2 rows.
        assertTrue(last(latestRequests()).endsWith("&page=1&tipo_edicao=10&inicio=" + TODAY.minusDays(1) + "&fim=" + TODAY));
        // The summary reads "dd/MM/yyyy a dd/MM/yyyy" from begin to end.
        assertEquals(shortDate(TODAY.minusDays(1)) + " a " + shortDate(TODAY), ((TextView) activity.findViewById(R.id.filter_summary)).getText().toString());

        // rows: share the row's edition; tap the row, or its download icon, to download it once the
        // storage permission asked for is granted; then the completion or failure toast
        View row = grid.getAdapter().getView(1, null, grid);
        // Row 1 holds the edition with path id 1002, so its share link and download both use that
        // id.
        click(row.findViewById(R.id.share_image));
        assertShared(activity, BASE + "1002/edicao.pdf");
        network(ConnectivityManager.TYPE_WIFI);
        // Storage permission is not yet granted in this test, so the row tap shows the permission
        // prompt that grantAsked answers.
        grid.performItemClick(row, 1, 1);
        grantAsked(activity, fragment);
        DownloadManager dm = activity.getSystemService(DownloadManager.class);
        assertEquals(BASE + "1002/edicao.pdf", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // grantAsked granted the permission, so it is denied again to make the row 0 download icon
        // ask once more.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.download_image));
        grantAsked(activity, fragment);
        assertEquals(BASE + "1001/edicao.pdf", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
        // Request 1 is given each final status in turn, and the completion broadcast is expected
        // to produce the matching toast: success gives the complete text, failure the failed text.
        for (int status : new int[] {DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED}) {
            shadowOf(shadowOf(dm).getRequest(1)).setStatus(status);
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            idle();
            assertEquals(string(status == DownloadManager.STATUS_FAILED ? R.string.fragment_last_editions_download_failed
                    : R.string.fragment_last_editions_download_complete), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The permission prompt was shown; the user grants it and confirms the download. */
    private static void grantAsked(LastEditionsActivity activity, LastEditionsFragment fragment) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Proves the fragment asked for storage permission before the test grants it.
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The fragment's result handler is called directly with request code 1 and a granted
        // result, after which its download confirmation is expected.
        fragment.onRequestPermissionsResult(1, new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
        confirm(R.string.global_confirm_edition_download, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void editionsListShowsErrorAndRetriesTheFailedPage() {
        // The server fails while the list opens, so its first page ends in the API error dialog.
        LastEditionsActivity activity = editionsList(true);
        LastEditionsFragment fragment = (LastEditionsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        GridView grid = activity.findViewById(R.id.gridview);
        AlertDialog error = dialog(R.string.global_error_api_default);
        server.setFailing(false);
        // The positive button retries only after failing is switched off, so page 1 then loads its
        // 10 rows.
        press(error, AlertDialog.BUTTON_POSITIVE);
        await(() -> grid.getAdapter() != null && grid.getCount() == 10);
        assertTrue(last(latestRequests()).contains("&page=1&"));

        server.setFailing(true);
        scrollToEnd(fragment, grid);
        error = dialog(R.string.global_error_api_default);
        server.setFailing(false);
        press(error, AlertDialog.BUTTON_POSITIVE);
        // The wait accepts 11 or more rows, and the exact check that follows proves the retried
        // page 2 was appended once, with edition 4502 last.
        await(() -> grid.getCount() >= 11);
        assertTrue(last(latestRequests()).contains("&page=2&"));
        assertEquals(11, grid.getCount());
        assertEquals(4502, ((Edition) grid.getAdapter().getItem(10)).number);
    }

    @Test
    public void editionsFilterValidatesDatesAndShowsEmptyRange() {
        LastEditionsActivity activity = editionsList(false);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        GridView grid = activity.findViewById(R.id.gridview);
        await(() -> grid.getAdapter() != null && grid.getCount() == 10);
        click(activity.findViewById(R.id.icon_filter));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_container).getVisibility());
        TextView begin = activity.findViewById(R.id.period_begin), end = activity.findViewById(R.id.period_end);

        // Searching with both dates empty sets the invalid-filter error on each field.
        click(activity.findViewById(R.id.search));
        assertEquals(string(R.string.fragment_last_editions_invalid_filter), String.valueOf(begin.getError()));
        assertEquals(string(R.string.fragment_last_editions_invalid_filter), String.valueOf(end.getError()));
        pick(fragment, begin, TODAY.minusDays(1));
        // An end before the begin is rejected with a toast instead of a request.
        pick(fragment, end, TODAY.minusDays(2));
        click(activity.findViewById(R.id.search));
        assertEquals(string(R.string.search_validation_period_after), ShadowToast.getTextOfLatestToast());

        // Seven to six days back has no editions, so the empty view shows, the grid container is
        // hidden and the summary still names the range.
        pick(fragment, begin, TODAY.minusDays(7));
        pick(fragment, end, TODAY.minusDays(6));
        assertEquals(shortDate(TODAY.minusDays(6)), end.getText().toString());
        click(activity.findViewById(R.id.search));
        await(() -> activity.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertTrue(last(latestRequests()).endsWith("inicio=" + TODAY.minusDays(7) + "&fim=" + TODAY.minusDays(6)));
        TextView summary = activity.findViewById(R.id.filter_summary);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_view).getVisibility());
        assertEquals(string(R.string.activity_results_empty), ((TextView) activity.findViewById(R.id.empty_message)).getText().toString());
        assertEquals(shortDate(TODAY.minusDays(7)) + " a " + shortDate(TODAY.minusDays(6)), summary.getText().toString());
    }

    /**
     * The large-screen qualifiers make MainActivity report two panes.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void twoPanesShowEditionsInSecondaryPane() {
        LastEditionFragment fragment = latestEdition();
        MainActivity main = (MainActivity) fragment.requireActivity();
        assertTrue(main.hasTwoPanes());
        click(view(fragment, R.id.last_editions_image));
        // In two panes the list icon starts no activity; the list fragment is placed in the
        // secondary pane of the same activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_secondary) instanceof LastEditionsFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_secondary).getVisibility());
        GridView mainGrid = main.findViewById(R.id.fragment_secondary).findViewById(R.id.gridview);
        await(() -> mainGrid.getAdapter() != null && mainGrid.getCount() == 10);
        // The empty-state button must leave MainActivity running, with the list still in the
        // secondary pane.
        click(main.findViewById(R.id.fragment_secondary).findViewById(R.id.empty_button));
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_secondary) instanceof LastEditionsFragment);

        // Under the same qualifiers LastEditionsActivity also hosts the list in its secondary pane
        // and hides the primary one.
        LastEditionsActivity activity = Robolectric.buildActivity(LastEditionsActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_secondary) instanceof LastEditionsFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_primary).getVisibility());
        GridView grid = activity.findViewById(R.id.fragment_secondary).findViewById(R.id.gridview);
        await(() -> grid.getAdapter() != null && grid.getCount() == 10);
    }

    /** Launches the app, taps press 10 in the selection list and waits for its newest edition. */
    private LastEditionFragment latestEdition() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The LAST_EDITION tag first holds the press selection fragment, once the presses have
        // loaded.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION") instanceof PressSelectionFragment);
        // get() throws if no loaded press has remote id 10.
        PressType press = PressType.getAll().stream().filter(p -> p.remoteId == 10).findFirst().get();
        ((PressSelectionFragment) activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION")).onPressSelected(press);
        // Selecting a press replaces the fragment under the same tag; the wait ends only when the
        // new one shows 4512, the newest edition.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION") instanceof LastEditionFragment
                && text(activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION"), R.id.edital_number_text).equals("4512"));
        return (LastEditionFragment) activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION");
    }

    /** Opens the editions list through the list icon of the latest edition, with the server failing or not. */
    private LastEditionsActivity editionsList(boolean failing) {
        LastEditionFragment fragment = latestEdition();
        // Set only after the latest edition has loaded, so only the list's own requests are
        // affected.
        server.setFailing(failing);
        click(view(fragment, R.id.last_editions_image));
        // The started intent is captured, not launched, and the list activity is then built from
        // it so it receives the same extras.
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(LastEditionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LastEditionsActivity.class, intent).setup().get();
    }

    private static void pickLatestDate(Fragment fragment, LocalDate date) {
        pick(fragment, view(fragment, R.id.calendar_image), date);
    }

    /** Opens the app's date picker with a tap, picks the day and presses done. */
    private static void pick(Fragment host, View opener, LocalDate date) {
        click(opener);
        // The picker is looked up by tag in the host's child fragment manager, and its months
        // count from 0, so March is passed as 2.
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) host.getChildFragmentManager().findFragmentByTag("FRAG_TAG_DATE_PICKER");
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getDialog().findViewById(R.id.done_button));
    }

    private static void scrollToEnd(LastEditionsFragment fragment, GridView grid) {
        // Selecting the last row moves the grid to its end; the fragment's scroll listener is then
        // called directly with the idle state, with the looper idled on both sides.
        grid.setSelection(grid.getCount() - 1);
        idle();
        fragment.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /** Waits for a dialog showing the message and presses one of its buttons. */
    private static void confirm(int message, int button) {
        // Fails through await's timeout if no showing dialog carries the message.
        press(dialog(message), button);
    }

    private static AlertDialog dialog(int message) {
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only the most recent dialog is checked, and its message goes through String.valueOf,
            // so a dialog without one never matches.
            return dialog != null && dialog.isShowing() && string(message).equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // The looper is idled after the click so work posted by the button's handler runs before
        // the next check.
        dialog.getButton(button).performClick();
        idle();
    }

    private static void assertShared(FragmentActivity activity, String link) {
        // getNextStartedActivity removes the intent it returns, so each share can be asserted only
        // once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Makes Wi-Fi or mobile data the connected network, or none for -1. */
    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // -1 leaves no active network; any other type is reported as connected.
        NetworkInfo active = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // The Wi-Fi entry is connected only when Wi-Fi is the chosen type and disconnected
        // otherwise, so network(TYPE_MOBILE) gives an active mobile network with Wi-Fi down.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? active
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(active);
    }

    private static List<String> latestRequests() {
        List<String> latest = server.requests();
        // Keeps only latest-edition queries in their logged order, so last() gives the most recent
        // one.
        latest.removeIf(r -> !r.startsWith("GET /edicoes/latest"));
        return latest;
    }

    private static long requests(String request) {
        // Counts exact matches of a request line such as "GET /edicoes/1001/capa.png".
        return server.requests().stream().filter(request::equals).count();
    }

    private static String last(List<String> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    private static String longDate(LocalDate date) {
        // Day and month are zero-padded, so the 5th of March reads "05 de 03 de" followed by the
        // year.
        return String.format("%02d de %02d de %d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
    }

    private static String shortDate(LocalDate date) {
        // Same padding with slashes: the 5th of March reads "05/03/" followed by the year.
        return String.format("%02d/%02d/%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
    }

    private static View view(Fragment fragment, int id) {
        // requireView throws if the fragment has no view yet.
        return fragment.requireView().findViewById(id);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper and does not wait for HTTP answers;
        // results that need the network go through await.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
