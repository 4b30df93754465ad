/*
 * Drives favourites and alerts end to end under Robolectric against the test server inherited from
 * AppTest, read through its requests, clippings and failure switch. Each test starts with launch,
 * then stores rows directly with the schema and favourite helpers. Lists are read and clicked
 * through freshly built row views and dialogs through ShadowAlertDialog. Background work is
 * awaited, or the main looper idled, before asserting. Lists show only the current press's
 * entries, so data on press 20 stays off screen yet keeps its rows, alarms and requests.
 */
package br.com.galteren.imprensaoficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.ResultDetailsActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.adapters.NavigationDrawerAdapter;
import br.com.galteren.imprensaoficial.alarms.AlarmData;
import br.com.galteren.imprensaoficial.alarms.AlarmReceiver;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.sync.SyncAdapter;
import br.com.galteren.imprensaoficial.sync.SyncData;
import br.com.galteren.imprensaoficial.sync.SyncService;
import br.com.galteren.imprensaoficial.utils.Constants.UserPreferences;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Jobs 12-15 and MainActivity's two panes: favourites, alerts, alert sync and alert alarms. */
public class AlertsTest extends AppTest {
    /**
     * Stored as the current user's e-mail in the alert tests; the deactivation and activation
     * requests must carry it as the email parameter.
     */
    private static final String EMAIL = "ana@example.com";

    /**
     * Of three favourites, the one on press 20 is hidden. The two on press 10 come newest first,
     * so row 0 is page 3 of edition 1001 and row 1 is page 1.
     */
    @Test
    public void favouritesListOpenDetailsAndUnfavourite() {
        MainActivity a = launch();
        SearchSchema saude = schema("saude", SearchOptions.TEXT_SEARCH, false, 10);
        favourite(1001, 1, 10, saude);
        favourite(1001, 3, 10, null); // saved from the new-procurements list: no schema
        favourite(2001, 1, 20, null);
        View screen = open(a, DrawerItem.FAVORITE);
        ListView list = screen.findViewById(R.id.public_search);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Edição nº 4512 - Página 3 - 17/12/2026", text(row(list, 0), R.id.summary));
        assertEquals("Diário Oficial do Estado", text(row(list, 1), R.id.press_type));

        // Row 0 has no schema and opens the details screen, whose fragment repeats the row's
        // summary.
        list.performItemClick(row(list, 0), 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        ResultDetailsActivity d = Robolectric.buildActivity(ResultDetailsActivity.class, details).setup().get();
        assertEquals("Edição nº 4512 - Página 3 - 17/12/2026", text(d.getSupportFragmentManager().getFragments().get(0).getView(), R.id.summary));
        // Row 1 was saved with the saude schema, so its click starts an activity whose
        // SEARCH_SCHEMA_KEY_ID extra is that schema's id.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals((long) saude.getId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getLongExtra("SEARCH_SCHEMA_KEY_ID", 0));

        row(list, 0).findViewById(R.id.favorite_icon).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja remover este item dos favoritos?", shadowOf(ask).getMessage().toString());
        // The neutral button dismisses the question without deleting, so the count stays 2.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        unfavouriteFirst(list);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(SearchResult.isFavorite(1001, 3));
        // Removing the second one empties press 10's list, while the favourite on press 20 stays
        // stored.
        unfavouriteFirst(list);
        View empty = screen.findViewById(R.id.view_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nenhum favorito salvo.", text(empty, R.id.empty_message));
        assertTrue(SearchResult.isFavorite(2001, 1));
    }

    /**
     * Four schemas give three alerts across two presses, so scheduleAll sets three alarms. The
     * list shows only press 10's two alerts, newest first: Manaus, then saude.
     */
    @Test
    public void alertsListOpenResultsDeleteWithRetryAndSyncRequest() {
        MainActivity a = launch();
        ImprensaOficialApplication.putString(UserPreferences.CURRENT_USER_EMAIL, EMAIL);
        pushTime(9, 30);
        SearchSchema saude = schema("saude", SearchOptions.TEXT_SEARCH, true, 10);
        SearchSchema manaus = schema("Manaus", SearchOptions.TEXT_SEARCH, true, 10);
        schema("pregão", SearchOptions.TEXT_SEARCH, false, 10);
        schema("OAB/AM 4.567", SearchOptions.TEXT_SEARCH, true, 20);
        AlarmData.scheduleAll();
        AlarmManager am = a.getSystemService(AlarmManager.class);
        assertEquals(3, shadowOf(am).getScheduledAlarms().size());
        // Syncs are counted for the app's account and authority; opening the alerts screen must
        // request exactly one, marked manual.
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(SyncData.getAccount(a), SyncData.getAuthority(a), true);
        assertEquals(0, sync.syncRequests);

        View screen = open(a, DrawerItem.ALERT);
        assertEquals(1, sync.syncRequests);
        assertTrue(sync.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        ListView list = screen.findViewById(R.id.public_search);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Manaus", text(row(list, 0), R.id.alert_term));
        assertEquals("saude", text(row(list, 1), R.id.alert_term));

        // Row 1 is saude; its click opens the results screen, which waits for the server's three
        // hits.
        list.performItemClick(row(list, 1), 1, 1);
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        SearchResultsActivity r = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        await(() -> "3 resultados encontrados".equals(text(r.getWindow().getDecorView(), R.id.results_count)));

        // The server fails: the error dialog's cancel keeps the alert, its retry deletes it.
        int before = server.requests().size();
        server.setFailing(true);
        AlertDialog error = deleteRow(list, 1);
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        error = deleteRow(list, 1);
        assertEquals(a.getString(R.string.global_try_again), error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        server.setFailing(false);
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        // Three deactivation requests are expected: the two refused attempts and the successful
        // retry. The retry is last and carries the e-mail, the term and tipo=0 for a text search.
        List<String> off = sent(before, "POST /clipping/desativar.json");
        assertEquals(3, off.size());
        assertTrue(off.get(2).contains("email=" + EMAIL) && off.get(2).contains("termo=saude") && off.get(2).contains("tipo=0"));
        // The deletion removes the row and the alert's alarm, which leaves two alarms: Manaus's
        // and the press 20 alert's.
        assertNull(SearchSchema.load(SearchSchema.class, saude.getId()));
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        assertTrue(alarmOf(am, saude) == null && alarmOf(am, manaus) != null);

        // The user leaves before the last deletion is answered; it still takes place.
        row(list, 0).findViewById(R.id.alert_trash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // runOneTask runs only the next main-looper task, so the request goes out but the screen
        // is left before its answer is handled.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the confirmation sends the request
        a.selectItem(DrawerItem.FAVORITE);
        a.getSupportFragmentManager().executePendingTransactions();
        // The deletion must still complete with no alerts screen attached; the await polls until
        // the row is gone.
        await(() -> SearchSchema.load(SearchSchema.class, manaus.getId()) == null);
        View empty = open(a, DrawerItem.ALERT).findViewById(R.id.view_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nenhum alerta cadastrado.", text(empty, R.id.empty_message));
        assertNull(alarmOf(am, manaus));
    }

    /**
     * Three alerts exist, but xyzzy is updated with true beforehand. The counts below expect only
     * saude and the CPF alert to be sent and no unsynced schema to remain.
     */
    @Test
    public void syncSendsUnsyncedAlertsToClippingOnAndMarksThemClipped() {
        MainActivity a = launch();
        ImprensaOficialApplication.putString(UserPreferences.CURRENT_USER_EMAIL, EMAIL);
        schema("saude", SearchOptions.TEXT_SEARCH, true, 10);
        schema("123.456.789-09", SearchOptions.CPF_NUMBER, true, 10);
        schema("xyzzy", SearchOptions.TEXT_SEARCH, true, 10).update(true);
        schema("pregão", SearchOptions.TEXT_SEARCH, false, 10);
        int before = server.requests().size();

        // Creating and binding SyncService builds the shared adapter, which is then read from its
        // static field and run directly with a null provider client.
        assertNotNull(Robolectric.buildService(SyncService.class).create().get().onBind(new Intent()));
        SyncAdapter adapter = ReflectionHelpers.getStaticField(SyncService.class, "syncAdapter");
        SyncResult result = new SyncResult();
        adapter.onPerformSync(SyncData.getAccount(a), new Bundle(), SyncData.getAuthority(a), null, result);
        assertEquals(2, result.stats.numUpdates);
        assertTrue(SearchSchema.getUnsynced().isEmpty());
        await(() -> server.clippings().stream().anyMatch(c -> "123.456.789-09".equals(c.get("termo")))
                && server.clippings().stream().anyMatch(c -> "saude".equals(c.get("termo")) && EMAIL.equals(c.get("email"))));
        List<String> sent = sent(before, "POST /clipping/ativar.json");
        // Two activation requests: tipo=0 for the text term with the user's e-mail, and tipo=1 for
        // the CPF number.
        assertEquals(2, sent.size());
        assertTrue(sent.stream().anyMatch(q -> q.contains("email=" + EMAIL) && q.contains("termo=saude") && q.contains("tipo=0")));
        assertTrue(sent.stream().anyMatch(q -> q.contains("termo=123.456.789-09") && q.contains("tipo=1")));
    }

    /**
     * The push time is set two hours ahead, wrapping past midnight, so both alarms trigger at the
     * next hour:30:00.000. When that time today has passed, for example hour 1 computed at 23:10,
     * it moves to tomorrow.
     */
    @Test
    public void alarmPerAlertNotifiesUnseenResultsAndFailurePostpones() {
        MainActivity a = launch();
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        pushTime(hour, 30);
        SearchSchema saude = schema("saude", SearchOptions.TEXT_SEARCH, true, 10);
        SearchSchema manaus = schema("Manaus", SearchOptions.TEXT_SEARCH, true, 10);
        AlarmData.scheduleAll();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(Calendar.DAY_OF_MONTH, 1);
        long time = at.getTimeInMillis();
        AlarmManager am = a.getSystemService(AlarmManager.class);
        assertEquals(time, alarmOf(am, saude).triggerAtTime);
        assertEquals(time, alarmOf(am, manaus).triggerAtTime);

        // Of the 3 results, the 2 viewed (one of them twice) are not counted as unseen.
        saude.saveResultViewed(1001, 1);
        saude.saveResultViewed(1001, 3);
        saude.saveResultViewed(1001, 1);
        // fire cancels each alarm and calls the receiver, which posts one notification under each
        // schema's id.
        fire(am, alarmOf(am, saude));
        fire(am, alarmOf(am, manaus));
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        await(() -> shadowOf(nm).getAllNotifications().size() == 2);
        String since = new SimpleDateFormat("dd/MM/yyyy").format(saude.begin);
        assertEquals("Pesquisa \"saude\" desde " + since + ": 1 resultado não visualizado.", notice(nm, saude));
        assertEquals("Pesquisa \"Manaus\" desde " + since + ": 20 resultados não visualizados.", notice(nm, manaus));
        // The push time is still ahead, so the alarm set again after going off lands on the same
        // time.
        assertEquals(time, alarmOf(am, manaus).triggerAtTime);

        server.setFailing(true);
        Notification last = shadowOf(nm).getNotification(manaus.getId().intValue());
        // With the server failing, the alarm moves 3600000 ms, one hour, past time. The other
        // alert keeps its time, and the earlier notification object is left in place.
        fire(am, alarmOf(am, manaus));
        await(() -> alarmOf(am, manaus) != null && alarmOf(am, manaus).triggerAtTime == time + 3600000);
        assertEquals(time, alarmOf(am, saude).triggerAtTime);
        assertTrue(last == shadowOf(nm).getNotification(manaus.getId().intValue()));
    }

    /**
     * The sw600dp qualifier gives MainActivity two panes. The secondary pane shows the first row's
     * item without a click, and clicks replace its content instead of starting activities.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void twoPanesShowFavouriteDetailsAndAlertResultsBesideTheList() {
        MainActivity a = launch();
        favourite(1001, 1, 10, null);
        favourite(1002, 2, 10, null);
        ListView list = open(a, DrawerItem.FAVORITE).findViewById(R.id.public_search);
        View pane = a.findViewById(R.id.fragment_secondary);
        assertEquals(View.VISIBLE, pane.getVisibility());
        // Row 0 is the newer favourite, page 2 of edition 1002, so the pane opens on it and the
        // menu offers share, download and unfavorite.
        assertEquals("Edição nº 4512 - Página 2 - 17/12/2026", text(pane, R.id.summary));
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_share).isVisible() && menu.findItem(R.id.action_download).isVisible()
                && menu.findItem(R.id.action_unfavorite).isVisible());
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Edição nº 4512 - Página 1 - 17/12/2026", text(pane, R.id.summary));
        // Unfavoriting page 1 from the menu makes the pane fall back to the remaining favourite,
        // page 2.
        a.onOptionsItemSelected(menu.findItem(R.id.action_unfavorite));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Edição nº 4512 - Página 2 - 17/12/2026", text(pane, R.id.summary));
        a.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_share).isVisible());
        // The share text holds the favourite's content, which the helper builds from the page
        // number.
        a.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Secretaria de Saúde, página 2"));
        // With the last favourite removed, the pane is hidden with GONE.
        a.onOptionsItemSelected(menu.findItem(R.id.action_unfavorite));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pane.getVisibility());

        schema("saude", SearchOptions.TEXT_SEARCH, true, 10);
        schema("Manaus", SearchOptions.TEXT_SEARCH, true, 10);
        // Alerts reuse the pane. It first shows Manaus, the newest, with 20 results, and a click
        // on saude shows its 3 without starting an activity.
        list = open(a, DrawerItem.ALERT).findViewById(R.id.public_search);
        assertEquals(View.VISIBLE, pane.getVisibility());
        await(() -> "20 resultados encontrados".equals(text(pane, R.id.results_count)));
        list.performItemClick(row(list, 1), 1, 1);
        await(() -> "3 resultados encontrados".equals(text(pane, R.id.results_count)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Launches the app, waits until both press loads are done, then makes press 10 current. */
    private static MainActivity launch() {
        MainActivity a = launchMain();
        // The favourites and alerts lists read the current press, so the tests store their data on
        // press 10.
        PressType.setCurrent(a, press(10));
        return a;
    }

    /** Taps the drawer item and returns the content view of the fragment it shows. */
    private static View open(MainActivity a, DrawerItem item) {
        ListView drawer = a.findViewById(R.id.left_drawer);
        NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) drawer.getAdapter();
        adapter.getView(adapter.getPosition(item), null, drawer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by the item's enum name as its tag; with no such fragment, getView
        // throws a NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag(item.name()).getView();
    }

    /**
     * Searches the stored presses by remote id and fails the test when the loaded list lacks it.
     */
    private static PressType press(int remoteId) {
        for (PressType p : PressType.getAll()) if (p.remoteId == remoteId) return p;
        throw new AssertionError("no press " + remoteId);
    }

    private static SearchSchema schema(String term, SearchOptions option, boolean alert, int pressId) {
        SearchSchema s = new SearchSchema();
        s.term = term;
        s.searchOption = option;
        s.alert = alert;
        s.pressType = press(pressId);
        // 30L keeps the product in long: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, past the int
        // maximum of 2,147,483,647.
        s.begin = new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        s.end = new Date();
        s.save();
        return s;
    }

    /**
     * Builds a hit with a fixed edition number and date and saves it through
     * SearchResult.favorite, which skips an edition and page already stored. The content names the
     * page, so the share text tells rows apart.
     */
    private static void favourite(int edition, int page, int pressId, SearchSchema schema) {
        SearchResult r = new SearchResult();
        r.remoteId = edition;
        r.pageNumber = page;
        r.number = 4512;
        r.day = "17";
        r.month = "12";
        r.year = "2026";
        r.content = "Secretaria de Saúde, página " + page;
        r.pressType = press(pressId);
        SearchResult.favorite(r, schema);
    }

    /**
     * Turns phone push on and sets its time of day, which the alarm tests expect scheduleAll to
     * use.
     */
    private static void pushTime(int hour, int minute) {
        ImprensaOficialApplication.putBoolean(UserPreferences.CURRENT_USER_PUSH_PHONE, true);
        ImprensaOficialApplication.putInt(UserPreferences.CURRENT_USER_PUSH_HOUR, hour);
        ImprensaOficialApplication.putInt(UserPreferences.CURRENT_USER_PUSH_MINUTE, minute);
    }

    /**
     * Builds a new view for the position on each call, not the one on screen, so it shows the
     * adapter's current item and its clicks reach the adapter's listeners.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Null when the parent holds no view with that id, so awaits can poll before the view
        // exists.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Taps row 0's favourite icon, accepts with the positive button and idles the looper so the
     * list refreshes.
     */
    private static void unfavouriteFirst(ListView list) {
        row(list, 0).findViewById(R.id.favorite_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row's trash, confirms, and returns the error dialog that the failing server brings. */
    private static AlertDialog deleteRow(ListView list, int position) {
        row(list, position).findViewById(R.id.alert_trash).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja excluir este alerta?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until a dialog other than the question is the latest, since the error arrives only
        // after the request fails.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, error);
        assertEquals("Erro", shadowOf(error).getTitle().toString());
        return error;
    }

    private static ScheduledAlarm alarmOf(AlarmManager am, SearchSchema schema) {
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Matches the schema id extra on the alarm's pending intent; the default 0 matches no
            // saved schema, and a null result means it is not scheduled.
            if (shadowOf(alarm.operation).getSavedIntent().getLongExtra(AlarmData.SEARCH_SCHEMA_ID_KEY, 0) == schema.getId()) {
                return alarm;
            }
        }
        return null;
    }

    /** Goes off: the alarm leaves the AlarmManager and its broadcast reaches the manifest's AlarmReceiver. */
    private static void fire(AlarmManager am, ScheduledAlarm alarm) {
        // Cancelling first removes the alarm from the shadow list, so any alarm alarmOf finds
        // afterwards was set by the receiver.
        am.cancel(alarm.operation);
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
    }

    private static String notice(NotificationManager nm, SearchSchema schema) {
        // Notifications are posted under the schema id as an int, and the text is read from
        // EXTRA_TEXT.
        return shadowOf(nm).getNotification(schema.getId().intValue()).extras.getString(Notification.EXTRA_TEXT);
    }

    private static List<String> sent(int from, String prefix) {
        List<String> out = new ArrayList<>();
        // Keeps the requests recorded from index from onwards whose text begins with the given
        // method and path, such as POST /clipping/ativar.json, with their query text for the
        // checks.
        for (String q : server.requests().subList(from, server.requests().size())) if (q.startsWith(prefix)) out.add(q);
        return out;
    }
}
