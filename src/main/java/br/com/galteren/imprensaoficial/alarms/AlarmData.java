/*
 * Schedules, postpones and cancels one wake-up alarm per saved search alert, each delivered to
 * AlarmReceiver carrying the search's id. The PendingIntent built from that id identifies the
 * alarm, so cancel matches what schedule or postpone set. Scheduling only happens while the
 * push-phone preference is on; cancelling never checks it.
 */
package br.com.galteren.imprensaoficial.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.Helper;

public class AlarmData {

    public static final String SEARCH_SCHEMA_ID_KEY = "search_schema_id";

    public static void schedule(SearchSchema searchSchema) {
        if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE)) {
            // schedule and postpone differ only in the boolean passed to Helper.getAlertTime. The
            // result is used as a wall-clock time in milliseconds for RTC_WAKEUP.
            scheduleAlarm(Helper.getAlertTime(ImprensaOficialApplication.getContext(), false), getPendingIntent(searchSchema));
        }
    }

    public static void postpone(SearchSchema searchSchema) {
        if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE)) {
            scheduleAlarm(Helper.getAlertTime(ImprensaOficialApplication.getContext(), true), getPendingIntent(searchSchema));
        }
    }

    public static void cancel(SearchSchema searchSchema) {
        AlarmManager manager = (AlarmManager) ImprensaOficialApplication.getContext()
                .getSystemService(Context.ALARM_SERVICE);
        manager.cancel(getPendingIntent(searchSchema));
    }

    public static void cancelAll() {
        for (SearchSchema searchSchema : SearchSchema.getAllAlerts()) {
            cancel(searchSchema);
        }
    }

    public static void scheduleAll() {
        for (SearchSchema searchSchema : SearchSchema.getAllAlerts()) {
            schedule(searchSchema);
        }
    }

    private static PendingIntent getPendingIntent(SearchSchema searchSchema) {
        Context context = ImprensaOficialApplication.getContext();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(SEARCH_SCHEMA_ID_KEY, searchSchema.getId());
        // The search id doubles as the request code, giving each search its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes a repeat call refresh the extras of the existing one, so
        // rescheduling replaces that search's alarm rather than adding a second.
        return PendingIntent.getBroadcast(context, searchSchema.getId().intValue(), alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void scheduleAlarm(long timeToSchedule, PendingIntent pendingIntent) {
        AlarmManager manager = (AlarmManager) ImprensaOficialApplication.getContext()
                .getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may be deferred or batched by the system, so setExact is used to
        // fire at the given time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, timeToSchedule, pendingIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, timeToSchedule, pendingIntent);
        }
    }

    public static void clear() {
        cancelAll();
    }
}
