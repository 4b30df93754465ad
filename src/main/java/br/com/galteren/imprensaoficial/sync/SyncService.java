/*
 * Creates the SyncAdapter in onCreate and hands out its binder in onBind, which the service
 * lifecycle runs after onCreate.
 */
package br.com.galteren.imprensaoficial.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lets the sync framework reach the single SyncAdapter, created once for the process.
 */
public class SyncService extends Service {

    /**
     * Guards the check-and-create, so concurrent service creations make only one adapter.
     */
    private static final Object syncAdapterLock = new Object();
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
