/*
 * Runs inside the system sync framework and pushes pending alerts to the server. onPerformSync
 * keeps the SyncResult in a field and checks with a count query whether any alert is still
 * unclipped. If so, it loads those alerts and sends a clipping request for each one, using the
 * stored user email. A success marks the alert clipped so later syncs skip it. A failure is logged
 * and counted, and the alert stays pending for the next run.
 */
package br.com.galteren.imprensaoficial.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Constants;

import java.util.List;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Replaced at the start of each onPerformSync so that updateAlert adds to the stats of the
     * current run.
     */
    private SyncResult syncResult;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {

        this.syncResult = syncResult;

        syncStuff();
    }

    private void syncStuff() {
        if (needsSync()) {
            sendClippsUpdates();
        }
    }

    private void sendClippsUpdates() {
        List<SearchSchema> pendingAlerts = SearchSchema.getUnsynced();
        // Each alert is handled separately, so one failing request does not stop the rest.
        for (SearchSchema alert : pendingAlerts) {
            updateAlert(alert);
        }
    }

    private void updateAlert(SearchSchema alert) {
        try {
            String currentUserEmail = ImprensaOficialApplication.retriveString(Constants.UserPreferences.CURRENT_USER_EMAIL);
            ApiClient.clippingEmail(ImprensaOficialApplication.getContext(), currentUserEmail, alert.term, alert.searchOption.getSearchType());
            // Runs only after the API call returns, so a failed send leaves clipped at 0.
            alert.update(true);
            syncResult.stats.numUpdates++;
        } catch (Exception e) {
            Log.e("sync", e.getMessage(), e);
            // Every exception is counted here, not only authentication errors.
            syncResult.stats.numAuthExceptions++;
        }
    }

    private boolean needsSync() {
        return SearchSchema.hasUnsynced();
    }
}
