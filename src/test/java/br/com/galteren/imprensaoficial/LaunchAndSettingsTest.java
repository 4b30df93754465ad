/*
 * Drives MainActivity and its neighbouring screens under Robolectric against the local gazette API
 * server on port 8765, covering launch, press choice, push notifications, settings, about, support
 * and exit. Each test builds activities through Robolectric controllers and waits for asynchronous
 * loading with await. Small helpers reach into the screens: the drawer, its header at position 0,
 * its items, the fragment tagged with a DrawerItem name, and list rows found by their text.
 * Preferences are seeded and read back through ImprensaOficialApplication's static methods. Some
 * tests stop the server or make it fail and then start a new one, so the server field is
 * reassigned mid-test and later code uses the new instance.
 */
package br.com.galteren.imprensaoficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import br.com.galteren.imprensaoficial.activities.CreditsActivty;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.PressSelectionActivity;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.adapters.NavigationDrawerAdapter;
import br.com.galteren.imprensaoficial.adapters.presses.PressAdapter;
import br.com.galteren.imprensaoficial.adapters.presses.PressGroupAdapter;
import br.com.galteren.imprensaoficial.api.URLMapping;
import br.com.galteren.imprensaoficial.fragments.ConfigurationFragment;
import br.com.galteren.imprensaoficial.fragments.LastEditionFragment;
import br.com.galteren.imprensaoficial.fragments.PressSelectionFragment;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.messaging.MessagingService;

import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;
import com.google.firebase.messaging.RemoteMessage;

import gazetteapi.GazetteApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** Jobs 1, 2, 16, 17, 18, 19 and 22: launch, press choice, push message, settings, about, support, exit. */
public class LaunchAndSettingsTest extends AppTest {
    /**
     * The application Robolectric created, used for strings, system services and shared
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener held only by a local variable could be collected while the test is still running.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onePress;

    @Test
    public void launchFetchesConfigLoadsPressesAndBuildsDrawer() {
        // Marks how many requests were logged before this launch, so the sublist taken later holds
        // only this launch's requests.
        int before = server.requests().size();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The progress dialog is up as soon as setup returns, before any answer from the server
        // has been handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home))); // no drawer to open yet
        awaitPressesLoaded(a);
        // The launch must send the remote config request first, then groups, then types; a
        // different order breaks these index checks.
        List<String> sent = server.requests().subList(before, server.requests().size());
        assertTrue(sent.get(0).startsWith("GET /imprensaoficial.json?"));
        assertTrue(sent.get(1).startsWith("GET /edicoes/grupos.json?") && sent.get(2).startsWith("GET /edicoes/tipos.json?"));
        // The remote config replaces the stored URL mapping, so its seed equals the value the
        // server serves.
        assertEquals("ioam-remote-seed-2026", URLMapping.getCurrent(app).applicationSeed);
        // The server serves two press groups and three press types, and later tests count rows
        // from these numbers.
        assertEquals(2, PressGroup.getCount());
        assertEquals(3, PressType.getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Loading registers exactly one account of this type.
        assertEquals(1, ((AccountManager) app.getSystemService(Context.ACCOUNT_SERVICE)).getAccountsByType("br.gov.am.ioam.account").length);
        // One row per DrawerItem plus the header row at position 0, which is why header reads
        // adapter position 0.
        assertEquals(DrawerItem.values().length + 1, drawer(a).getCount());
        assertEquals(app.getString(R.string.app_name), headerTitle(a));
        assertEquals(app.getString(R.string.side_menu_exit), ((TextView) item(a, DrawerItem.EXIT).findViewById(R.id.title)).getText().toString());
        // With no current press yet, the last-edition slot shows the press selection screen.
        assertTrue(content(a, DrawerItem.LAST_EDITION) instanceof PressSelectionFragment);

        // Left, with its state saved, before the presses load: they still fill the screen.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing, saving state and stopping before loading ends checks that the fragment still
        // replaces the content once the presses arrive after the state was saved.
        left.pause().saveInstanceState(new Bundle()).stop();
        await(() -> content(left.get(), DrawerItem.LAST_EDITION) instanceof PressSelectionFragment);
    }

    @Test
    public void launchFailureOffersRetryAndCancel() throws Exception {
        // With the server stopped, the first connection fails and the launch ends in the error
        // dialog.
        server.stop();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // awaitError skips the progress dialog and waits for the error dialog that follows it.
        AlertDialog error = awaitError();
        assertEquals(app.getString(R.string.activity_main_could_not_load_preses), shadowOf(error).getMessage().toString());
        server = GazetteApiServer.start(8765);
        // The positive button repeats the whole load, which now succeeds against the new server.
        click(error, DialogInterface.BUTTON_POSITIVE);
        awaitPressesLoaded(a);
        assertEquals(3, PressType.getCount());
        assertTrue(content(a, DrawerItem.LAST_EDITION) instanceof PressSelectionFragment);

        server.stop();
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative button gives up, and the activity finishes.
        click(awaitError(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(b.isFinishing());
        server = GazetteApiServer.start(8765);

        // HTTP errors, the remote config's included, end in the same dialog.
        server.setFailing(true);
        // With the server failing, the remote config request itself already returns an HTTP error.
        MainActivity c = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog http = awaitError();
        // Failing is turned off before the retry so the repeated load succeeds; the error dialog
        // is already shown by then.
        server.setFailing(false);
        click(http, DialogInterface.BUTTON_POSITIVE);
        awaitPressesLoaded(c);

        // With no mapping stored yet, as on a first launch, too.
        URLMapping.setCurrent(app, null);
        // Even with no mapping stored, a failed launch still reaches the retry dialog.
        server.setFailing(true);
        MainActivity d = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog unmapped = awaitError();
        server.setFailing(false);
        click(unmapped, DialogInterface.BUTTON_POSITIVE);
        awaitPressesLoaded(d);
        // After the retry, the remote config is fetched and stored again.
        assertEquals("ioam-remote-seed-2026", URLMapping.getCurrent(app).applicationSeed);
    }

    @Test
    public void choosePressInFirstScreenAndThroughHeaderButton() {
        MainActivity a = launchMain();
        RecyclerView list = content(a, DrawerItem.LAST_EDITION).getView().findViewById(R.id.recycler_view);
        // Tapping a press in the first screen makes it current and swaps the selection list for
        // that press's last edition.
        row(list, "Diário Oficial dos Municípios").performClick();
        await(() -> content(a, DrawerItem.LAST_EDITION) instanceof LastEditionFragment);
        // The tapped press is the one with remote id 11.
        assertEquals(11, PressType.getCurrent(a).remoteId);
        assertEquals("Diário Oficial dos Municípios", headerTitle(a));

        // The header's change button starts PressSelectionActivity for a result; Robolectric does
        // not launch it, so the test builds it from the recorded intent.
        header(a).findViewById(R.id.button_change_diary).performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<PressSelectionActivity> selection = Robolectric.buildActivity(PressSelectionActivity.class, intent).setup();
        RecyclerView other = selection.get().findViewById(R.id.recycler_view);
        // The first tap opens the group, and the second picks the press inside it, which finishes
        // the selection activity.
        row(other, "Poder Judiciário").performClick();
        row(other, "Diário da Justiça").performClick();
        assertTrue(selection.get().isFinishing());
        // The result is handed back by hand, so MainActivity updates the current press and the
        // header title.
        shadowOf(a).receiveResult(intent, shadowOf(selection.get()).getResultCode(), null);
        assertEquals(20, PressType.getCurrent(a).remoteId);
        assertEquals("Diário da Justiça", headerTitle(a));
    }

    @Test
    public void pressGroupsExpandAndCollapseAndOneGroupGivesFlatList() {
        MainActivity a = launchMain();
        RecyclerView list = content(a, DrawerItem.LAST_EDITION).getView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof PressGroupAdapter);
        assertEquals(4, list.getAdapter().getItemCount()); // first group open: 2 groups + its 2 presses
        // Opening the second group adds its single press: 2 groups + 2 + 1 = 5 rows.
        row(list, "Poder Judiciário").performClick();
        assertEquals(5, list.getAdapter().getItemCount());
        // Closing the first group removes its two presses: 5 - 2 = 3 rows.
        row(list, "Poder Executivo").performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        // A closed group's indicator is turned by 180 degrees.
        assertEquals(180f, row(list, "Poder Executivo").findViewById(R.id.collapse_indicator).getRotation(), 0f);

        // With only one group left, the selection screen uses the flat PressAdapter instead of
        // groups.
        PressGroup.updatePressGroups(Collections.singletonList(PressGroup.getAll().get(0)));
        header(a).findViewById(R.id.button_change_diary).performClick();
        PressSelectionActivity selection = Robolectric.buildActivity(PressSelectionActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView flat = selection.findViewById(R.id.recycler_view);
        assertTrue(flat.getAdapter() instanceof PressAdapter);
        // The flat list holds all three press types, not only the two of the group that was kept.
        assertEquals(3, flat.getAdapter().getItemCount());
        // row throws when no row shows the text, so this proves that the press of the dropped
        // group is still listed.
        row(flat, "Diário da Justiça");
    }

    @Test
    public void singlePressBecomesCurrentByItself() {
        // The server's list shrinks to one press: each time the app stores the presses, only the first remains.
        onePress = (prefs, key) -> {
            // Reacts only to writes of last_press_check. The count guard stops it once a single
            // press remains, so the update it makes does not run again.
            if ("last_press_check".equals(key) && prefs.contains(key) && PressType.getCount() > 1) {
                PressType.updatePressTypes(app, Collections.singletonList(PressType.getAll().get(0)));
            }
        };
        // Registered on the app's own preference file before the launch, so the first time the
        // presses are stored they already shrink to one.
        app.getSharedPreferences("IMPRENSA_OFICIAL_PREFERENCES", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(onePress);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With only one press, the app makes it current and opens its last edition without a tap.
        await(() -> PressType.getCurrent(a) != null && content(a, DrawerItem.LAST_EDITION) instanceof LastEditionFragment);
        assertEquals(1, PressType.getCount());
        assertEquals(PressType.getAll().get(0).name, headerTitle(a));
        // With nothing to choose between, the change button is hidden.
        assertEquals(View.GONE, header(a).findViewById(R.id.button_change_diary).getVisibility());
    }

    @Test
    public void pushMessageNotifiesAndOpensItsQueryOverMainActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Nova publicação");
        bundle.putString("body", "Saúde no diário de hoje");
        bundle.putString("query", "saude");
        // The message carries only data keys; the service builds the notification from title, body
        // and query.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        // Exactly one notification is posted for one message.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Nova publicação", shadowOf(posted.get(0)).getContentTitle().toString());
        // The content intent holds a back stack: MainActivity first, then the search intent that
        // carries the saved schema's id.
        Intent[] intents = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        // The query becomes the term of a schema saved in the database.
        assertEquals("saude", schemaOf(intents[1]).term);

        // A query extra on MainActivity's own intent opens the results screen once the presses
        // have loaded.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("query", "manaus")).setup();
        MainActivity a = opened.get();
        awaitPressesLoaded(a);
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        SearchSchema schema = schemaOf(results);
        assertEquals("manaus", schema.term);
        // A schema opened from a push query is marked as an alert.
        assertTrue(schema.alert);
        // A current press is needed for the search; the request check below expects tipo_edicao=10
        // for this first press.
        PressType.setCurrent(app, PressType.getAll().get(0));
        // Marks the request log so that only the requests of the results screen are searched.
        int before = server.requests().size();
        Robolectric.buildActivity(SearchResultsActivity.class, results).setup();
        await(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET /edicoes/search.json") && r.contains("termo=manaus") && r.contains("tipo_edicao=10")));
        opened.recreate(); // the query was opened once
        awaitPressesLoaded(opened.get());
        // After recreation the query is not opened a second time, so no activity is started.
        assertNull(shadowOf(opened.get()).getNextStartedActivity());
    }

    @Test
    public void settingsSaveEmailAndPushTimeThenReturnToMain() {
        // Seeded before launch so the settings screen starts from push on at 15:30.
        ImprensaOficialApplication.putBoolean("current_user_push_phone", true);
        ImprensaOficialApplication.putInt("current_user_push_hour", 15);
        ImprensaOficialApplication.putInt("current_user_push_minute", 30);
        MainActivity a = launchMain();
        ConfigurationFragment settings = (ConfigurationFragment) open(a, DrawerItem.CONFIGURATION);
        View view = settings.getView();
        // The stored hour and minute are shown as HH:mm.
        assertEquals("15:30", text(view, R.id.config_notification_date));
        // Turning the email switch on reveals the address field.
        view.findViewById(R.id.email_switch_config).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.emailContainerView).getVisibility());
        ((EditText) view.findViewById(R.id.config_email_address)).setText("ana@example.com");

        // The picker opens on the stored hour.
        View picker = openPicker(settings);
        assertEquals("15", text(picker, R.id.hours));
        ((RadialPickerLayout) picker.findViewById(R.id.time_picker)).setTime(16, 45);
        picker.findViewById(R.id.done_button).performClick();
        // Done on the picker writes the new time back into the settings view.
        assertEquals("16:45", text(view, R.id.config_notification_date));

        // The done menu item validates, saves, shows a toast and returns to the main content.
        shadowOf(a).clickMenuItem(R.id.done);
        // Lets the posted toast and the fragment transaction run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.fragment_configuration_done), ShadowToast.getTextOfLatestToast());
        assertEquals("ana@example.com", ImprensaOficialApplication.retriveString("current_user_email"));
        assertEquals(16, ImprensaOficialApplication.retriveInt("current_user_push_hour"));
        assertEquals(45, ImprensaOficialApplication.retriveInt("current_user_push_minute"));
        // The email switch is stored as the push-by-email flag.
        assertTrue(ImprensaOficialApplication.retriveBoolean("current_user_push_email"));
        assertTrue(content(a, DrawerItem.LAST_EDITION) instanceof PressSelectionFragment);
    }

    @Test
    public void settingsValidateEmailAndPushTime() {
        MainActivity a = launchMain();
        ConfigurationFragment settings = (ConfigurationFragment) open(a, DrawerItem.CONFIGURATION);
        View view = settings.getView();
        EditText email = view.findViewById(R.id.config_email_address);
        view.findViewById(R.id.email_switch_config).performClick();
        // Done with the email switch on and an empty field sets a required-address error.
        shadowOf(a).clickMenuItem(R.id.done);
        assertEquals(app.getString(R.string.config_validation_email), email.getError().toString());
        // A malformed address gets a different error than an empty one.
        email.setText("ana@");
        shadowOf(a).clickMenuItem(R.id.done);
        assertEquals(app.getString(R.string.config_validation_email_adress), email.getError().toString());

        // Email off and push on with no time chosen: done shows an alert toast and saves nothing.
        view.findViewById(R.id.email_switch_config).performClick();
        view.findViewById(R.id.notification_switch_config).performClick();
        shadowOf(a).clickMenuItem(R.id.done);
        assertEquals(app.getString(R.string.fragment_configuration_notific_alert), ShadowToast.getTextOfLatestToast());
        // The settings fragment stays in place because validation failed.
        assertSame(settings, content(a, DrawerItem.CONFIGURATION));
        assertEquals("", ImprensaOficialApplication.retriveString("current_user_email"));
    }

    @Test
    public void freshSettingsHideTheirFieldsAndTimePickerOpensAtCurrentHourIn24HourForm() {
        // Keeps the default zone so that finally can restore it; other tests in the same JVM read
        // it.
        TimeZone zone = TimeZone.getDefault();
        try {
            // An afternoon hour, where a 12-hour reading would be 12 hours early.
            TimeZone.setDefault(TimeZone.getTimeZone(Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) < 12 ? "GMT+12:00" : "GMT"));
            MainActivity a = launchMain();
            ConfigurationFragment settings = (ConfigurationFragment) open(a, DrawerItem.CONFIGURATION);
            View view = settings.getView();
            // Fresh settings hide the time and email containers.
            assertEquals(View.GONE, view.findViewById(R.id.dateContainerView).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.emailContainerView).getVisibility());
            // Push on, with no time stored yet.
            view.findViewById(R.id.notification_switch_config).performClick();
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            String shown = text(openPicker(settings), R.id.hours);
            // The next hour is accepted too, since the clock may cross an hour between reading it
            // and opening the picker; at 23 the modulo gives 00.
            assertTrue(shown, shown.equals(String.format("%02d", hour)) || shown.equals(String.format("%02d", (hour + 1) % 24)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aboutShowsAboutPageAndOpensCredits() {
        MainActivity a = launchMain();
        View view = open(a, DrawerItem.ABOUT).getView();
        // The about page is loaded from the server base the mapping holds.
        assertEquals("http://127.0.0.1:8765/sobre.html", shadowOf((WebView) view.findViewById(R.id.web_view_about)).getLastLoadedUrl());
        view.findViewById(R.id.credits).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CreditsActivty.class.getName(), intent.getComponent().getClassName());
        // The credits text is searched anywhere under the activity's content root.
        ViewGroup root = Robolectric.buildActivity(CreditsActivty.class, intent).setup().get().findViewById(android.R.id.content);
        assertTrue(texts(root).contains(app.getString(R.string.credits_text)));
    }

    @Test
    public void supportShowsSupportPage() {
        MainActivity a = launchMain();
        WebView web = open(a, DrawerItem.SUPPORT).getView().findViewById(R.id.web_view_suport);
        // The support page comes from the same server base as the about page.
        assertEquals("http://127.0.0.1:8765/suporte.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void exitAsksThenFinishes() {
        MainActivity a = launchMain();
        // The exit item asks first; the activity finishes only after the positive button.
        item(a, DrawerItem.EXIT).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.activity_main_exit), shadowOf(dialog).getMessage().toString());
        assertFalse(a.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    /**
     * ProgressDialog is an AlertDialog subclass, so it is excluded to wait for the error dialog
     * that replaces it.
     */
    private static AlertDialog awaitError() {
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs whatever the click posted before the caller checks the result.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView drawer(MainActivity a) {
        return a.findViewById(R.id.left_drawer);
    }

    private static View header(MainActivity a) {
        // A fresh view is built on each call, with null convertView, so it reflects the header's
        // current state.
        return drawer(a).getAdapter().getView(0, null, drawer(a));
    }

    private static String headerTitle(MainActivity a) {
        return text(header(a), R.id.text_diary_name);
    }

    private static View item(MainActivity a, DrawerItem item) {
        NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) drawer(a).getAdapter();
        // getPosition maps the DrawerItem to its adapter row, which already counts the header.
        return adapter.getView(adapter.getPosition(item), null, drawer(a));
    }

    private static Fragment open(MainActivity a, DrawerItem item) {
        item(a, item).performClick();
        // Runs the fragment transaction the click posted before looking the fragment up.
        shadowOf(Looper.getMainLooper()).idle();
        return content(a, item);
    }

    private static Fragment content(FragmentActivity a, DrawerItem item) {
        // Drawer fragments are added with the DrawerItem's name as tag, so content is null when
        // that item is not shown.
        return a.getSupportFragmentManager().findFragmentByTag(item.name());
    }

    private static View openPicker(ConfigurationFragment settings) {
        settings.getView().findViewById(R.id.config_notification_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a child fragment of settings with its own tag, not a fragment of the
        // activity.
        return settings.getChildFragmentManager().findFragmentByTag("FRAG_TAG_TIME_PICKER").getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static SearchSchema schemaOf(Intent intent) {
        // The schema id travels as a long extra; 0 is read when the extra is missing.
        return SearchSchema.load(SearchSchema.class, intent.getLongExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID, 0));
    }

    /** The row of a press list that shows the text, after laying the list out. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView has no child views until it is measured and laid out; 480 by 1600 is tall
        // enough for the longest list here, which has five rows.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Failing with the text makes a missing row clear in the test report.
        throw new AssertionError("no row " + text);
    }

    /**
     * Collects the text of every TextView under the view, depth first.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
