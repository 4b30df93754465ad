/*
 * Receives push messages and turns each into a system notification that opens a text search for
 * the message's query. onMessageReceived stores the message's notification payload in a field, and
 * getContentFor reads that field so the payload's title and body win over the data map's. The
 * query comes only from the data map. buildSearchSchema creates and saves the search the tap will
 * open.
 */
package br.com.galteren.imprensaoficial.utils.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.ApplicationUtils;
import br.com.galteren.imprensaoficial.utils.SearchOptions;
import br.com.galteren.imprensaoficial.utils.SearchUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MessagingService extends FirebaseMessagingService {

    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_QUERY = "query";

    private RemoteMessage.Notification notification;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages are dropped unless ApplicationUtils.isIOAM() returns true.
        if (!ApplicationUtils.isIOAM())
            return;

        // Any exception while building or posting the notification is swallowed, so a faulty
        // message shows nothing.
        try {
            // Set for each message before getContentFor runs, since that method reads this field;
            // a message without a notification payload leaves it null.
            this.notification = message.getNotification();

            Map<String, String> data = message.getData();
            String title = getContentFor(KEY_TITLE, data);
            String body = getContentFor(KEY_BODY, data);
            String query = data.get(KEY_QUERY);

            showNotification(title, body, query);
        } catch (Exception ignored) { }
    }

    private String getContentFor(String key, Map<String, String> data) {
        if (notification == null)
            return data.get(key);

        String value = retrieveValueInNotification(key);

        return value == null ? data.get(key) : value;
    }

    private String retrieveValueInNotification(String key) {
        // Any key other than KEY_BODY yields the title.
        return key.equals(KEY_BODY) ? notification.getBody() : notification.getTitle();
    }

    private void showNotification(String title, String message, String query) {
        // The random value is both the notification id and the PendingIntent request code, so each
        // notification gets its own id and pending intent.
        int notificationId = new Random().nextInt();

        // getActivities stacks these in order: the search results open on top, and back leads to
        // MainActivity.
        Intent[] intents = {
                createMainIntent(),
                SearchResultsActivity.createIntent(this, buildSearchSchema(query), false, false, null)
        };

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivities(this, notificationId, intents, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.default_channel_id))
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_logo)
                .setColor(ContextCompat.getColor(this, R.color.primary_color))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setContentText(message)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, notifications need a channel, so one is created under the default
            // channel id each time, named after the message title.
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_channel_id), title, NotificationManager.IMPORTANCE_HIGH);

            if (manager != null)
                manager.createNotificationChannel(channel);
        }

        if (manager != null)
            manager.notify(notificationId, builder.build());
    }


    private Intent createMainIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Builds a text search with alerts on over the period at THIS_YEAR's ordinal; when that index
     * maps to THIS_YEAR, begin is one year ago and end is now. The schema is saved before it is
     * returned, so each call stores one.
     */
    public static SearchSchema buildSearchSchema(String query) {
        SearchSchema schema = new SearchSchema();

        schema.term = query;

        schema.period = SearchFragment.TimePeriod.THIS_YEAR.ordinal();
        schema.begin = SearchUtils.getBeginDate(schema.period, schema, null);
        schema.end = SearchUtils.getEndDate(schema.period, schema, null);

        schema.searchOption = SearchOptions.TEXT_SEARCH;
        schema.alert = true;

        schema.save();

        return schema;
    }
}
