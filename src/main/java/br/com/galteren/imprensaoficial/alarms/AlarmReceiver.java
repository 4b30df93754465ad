/*
 * Handles an alert alarm by loading the saved search named in the intent and requesting its first
 * result page from the API. On success, the alarm is scheduled again and a notification with the
 * unseen count is posted. On failure, the alarm is only postponed, so an alert keeps re-arming
 * itself as long as its search still exists. Tapping the notification opens the search results
 * screen for that search.
 */
package br.com.galteren.imprensaoficial.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.ApiPaginatedResponse;
import br.com.galteren.imprensaoficial.api.ListPagination;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Helper;

import com.activeandroid.Model;
import com.activeandroid.util.Log;

import java.util.HashSet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        runAlertSearch(context, intent);
    }

    private void runAlertSearch(final Context context, Intent intent) {

        Log.e("ALARM_RECEIVER", "Alarm");

        // Expects the extras set by AlarmData.getPendingIntent. If the id key is missing, getLong
        // yields 0.
        long searchSchemaId = intent.getExtras().getLong(AlarmData.SEARCH_SCHEMA_ID_KEY);
        final SearchSchema searchSchema = Model.load(SearchSchema.class, searchSchemaId);

        // If the search no longer loads, nothing runs and no new alarm is set, so that alert
        // stops.
        if (searchSchema != null) {

            // Only page 1 is requested, because the count shown comes from totalItems rather than
            // from the size of that page.
            ApiClient.performSearch(context, 1, searchSchema.term, searchSchema.searchOption.getSearchType(),
                    Helper.getDateApiFormat(context, searchSchema.begin), Helper.getDateApiFormat(context, searchSchema.end),
                    new Callback<ApiPaginatedResponse<SearchResult>>() {

                        @Override
                        public void success(ApiPaginatedResponse<SearchResult> paginatedResponse, Response response) {
                            // The next alarm is set before the notification is built, so it stays
                            // armed even if building the notification throws.
                            AlarmData.schedule(searchSchema);
                            buildNotificationForAlert(context, paginatedResponse.data, searchSchema);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request posts no notification, only a postponed retry.
                            AlarmData.postpone(searchSchema);
                        }
                    });

        }
    }

    public void buildNotificationForAlert(Context context, ListPagination<SearchResult> paginatedResponse, SearchSchema searchSchema) {

        // Unseen count is the total minus the distinct stored viewed results (a result viewed twice
        // is stored twice). For example, 12 results with 5 viewed gives 7. With nothing stored, all
        // results count.
        int notViewed = (searchSchema.retrieveResultViewed() == null) ? paginatedResponse.totalItems : paginatedResponse.totalItems - new HashSet<>(searchSchema.retrieveResultViewed()).size();
        // The plural resource picks its form from notViewed and also receives it as the format
        // argument.
        String results = context.getResources().getQuantityString(R.plurals.notification_result, notViewed, notViewed);

        Intent notificationIntent = new Intent(context, SearchResultsActivity.class);
        notificationIntent.putExtra(SearchActivity.SEARCH_SCHEMA_KEY_ID, searchSchema.getId());

        // NEW_TASK is needed to start an activity from a receiver's context. SINGLE_TOP with
        // CLEAR_TOP brings an existing results screen to the top instead of stacking another.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The search id serves as both this request code and the notification id. A later alert
        // for the same search therefore replaces the earlier notification and the extras of its
        // intent.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, searchSchema.getId().intValue(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The same formatted text fills both the collapsed line and the expanded BigTextStyle, so
        // long text shows in full when expanded. Auto-cancel removes the notification once it is
        // tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentIntent(notifyPendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(context.getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_content,
                        searchSchema.getFormatedDate(context), searchSchema.term, results)))
                .setContentText(context.getString(R.string.notification_content,
                        searchSchema.getFormatedDate(context), searchSchema.term, results)).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(searchSchema.getId().intValue(), notification);
    }
}
