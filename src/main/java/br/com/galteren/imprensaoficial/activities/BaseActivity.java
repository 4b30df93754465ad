/*
 * Base class for the app's activities, gathering shared behaviour: Calligraphy font wrapping, PDF
 * downloads through the system DownloadManager, two-pane fragment handling, clear-top navigation,
 * toasts and dialogs, error prompts with retry, and manual sync requests. A download takes two
 * steps. setUpDownloadManager registers a receiver for completion broadcasts, then performDownload
 * enqueues a request and keeps its id, which the receiver later uses to report success or failure.
 * The two-pane helpers need instantiateFragmentViews to have looked up the primary, secondary and
 * loading views before refreshFragment or setViewVisible run. Unregistering the receiver is left
 * to subclasses.
 */
package br.com.galteren.imprensaoficial.activities;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.sync.SyncData;
import br.com.galteren.imprensaoficial.utils.Helper;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * IMPLEMENTAÇÃO
     */
/*

        1 - Declare o BroadcastReceiver do DownloadManager evocando setUpDownloadManager apenas na activity que se pretende usar
        2 - Para efetuar o download envie o nome do arquivo sem extensão; a extensão pdf é adicionada automaticamente
        3 - Obs: Qualquer dúvidas procure a doc do DownloadManager para N* comportamentos possíveis

*/

    private static final String PDF_EXTENSION = ".pdf";
    /**
     * Id returned by the latest enqueue; the completion receiver queries the DownloadManager for
     * this id only.
     */
    private long downloadId;
    /**
     * Null until performDownload first runs; the receiver returns early while it is null.
     */
    private DownloadManager downloadManager;
    /**
     * Set by setUpDownloadManager and unregistered by the subclass; LastEditionsActivity does this
     * and then sets it back to null.
     */
    protected BroadcastReceiver receiver;
    protected Fragment secondaryFragment;
    protected View fragmentPrimary;
    protected View fragmentSecondary;
    protected View loadingView;

    /**
     * STATIC
     */
    public static String getErrorMessage(Context context, RetrofitError error) {
        // Only a network-kind failure maps to the offline message; any other kind, or a null
        // error, gets the generic API message.
        if (error != null && error.getKind() == RetrofitError.Kind.NETWORK) {
            return context.getString(R.string.global_error_offline);
        }
        return context.getString(R.string.global_error_api_default);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    public void setUpDownloadManager() {
        // ACTION_DOWNLOAD_COMPLETE is broadcast for finished downloads in general, so the status
        // is looked up by the stored id rather than assumed.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();

                    // A completion can arrive before performDownload has set the manager, so
                    // nothing is queried in that case.
                    if (downloadManager == null) {
                        return;
                    }

                    query.setFilterById(downloadId);
                    Cursor c = downloadManager.query(query);
                    // An empty cursor means the manager has no row for the id, and no toast is
                    // shown; the cursor is closed either way.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // Any status other than successful, such as failed, paused or pending,
                        // produces the failure toast.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            toast(R.string.fragment_last_editions_download_complete, Toast.LENGTH_LONG);
                        } else {
                            toast(R.string.fragment_last_editions_download_failed, Toast.LENGTH_LONG);
                        }
                    }
                    c.close();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void performDownload(String urlDownload, String fileName) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // fileName serves as the title and the description, and with .pdf appended it is the saved
        // name in the public Downloads folder; passing "edition" saves edition.pdf.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlDownload));
        request.setTitle(fileName);
        request.setDescription(fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + PDF_EXTENSION);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = downloadManager.enqueue(request);

        // The request is queued whatever the connectivity; the start toast is shown only when
        // Wi-Fi or mobile data is reported as connected.
        if(Helper.isConectedWithWiFi(this) || Helper.isConnectedMobile(this))
        toast(R.string.fragment_last_editions_download_begin, Toast.LENGTH_LONG);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is acted on, as back navigation; every item is reported as
        // consumed by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    public boolean hasTwoPanes() {
        // The boolean is a resource, so its value follows the current configuration, such as
        // screen size or orientation.
        return getResources().getBoolean(R.bool.has_two_panes);
    }

    protected void instantiateFragmentViews() {
        fragmentPrimary = findViewById(R.id.fragment_primary);
        fragmentSecondary = findViewById(R.id.fragment_secondary);
        loadingView = findViewById(R.id.view_loading);
    }

    /**
     * PRIVATE
     */
    private Intent getBaseIntent(final Class activityClass) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // in the task and brings that instance forward instead of stacking a new copy.
        return new Intent(this, activityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * PUBLIC
     */
    public void startClearTop(Class activityClass) {
        startActivity(getBaseIntent(activityClass));
    }

    public void startClearTop(final Class activityClass, final Bundle bundle) {
        startActivity(getBaseIntent(activityClass).putExtras(bundle));
    }

    public void startCleatTopForResult(Class activityClass, int codeForResultActivity, Bundle bundle) {
        startActivityForResult(getBaseIntent(activityClass).putExtras(bundle), codeForResultActivity);
    }

    protected void refreshFragmentSearch(SearchOptions options) {
        refreshFragment(SearchFragment.newInstance(options));
    }

    protected void refreshFragmentSearch(SearchSchema schema) {
        refreshFragment(SearchFragment.newInstance(schema));
    }

    protected void refreshFragment(Fragment fragment) {
        // Replaces whatever the secondary container holds and keeps the new fragment in
        // secondaryFragment; commit is asynchronous, so the fragment attaches after this method
        // returns.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        secondaryFragment = fragment;
        transaction.replace(R.id.fragment_secondary, secondaryFragment);
        transaction.commit();
        // Shows the secondary pane and hides the loading view; setViewVisible dereferences both
        // views, so instantiateFragmentViews must have run first.
        setViewVisible(fragmentSecondary);
    }

    private void setLoadingVisibility(int visibility) {
        if (loadingView != null) loadingView.setVisibility(visibility);
    }

    protected void setViewVisible(View view) {
        // Hides both managed views first so that only the passed view is left visible among them;
        // passing loadingView shows the spinner and hides the secondary pane.
        fragmentSecondary.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    public boolean isLoadingStuff() {
        // False when the layout has no loading view.
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void toast(int... resids) {
        // The first id is the message string resource and the optional second value is the
        // duration: toast(R.string.x, Toast.LENGTH_LONG) shows a long toast and toast(R.string.x)
        // a short one. At least one value is required.
        toast(getString(resids[0]), resids.length > 1 ? resids[1] : Toast.LENGTH_SHORT);
    }

    public void toast(String message, int... durations) {
        // Without a duration argument the toast is short.
        Toast.makeText(this, message, durations != null && durations.length > 0 ? durations[0] : Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
    public AlertDialog dialog(int title, int message, DialogInterface.OnClickListener onClickListener, int... options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);

        // With no option labels the positive button reads OK. Otherwise options[0] labels it, and
        // options[1], when given, labels a neutral button whose null listener just dismisses the
        // dialog.
        if (options == null || options.length == 0) {
            builder.setPositiveButton(R.string.global_ok, onClickListener);
        } else {
            builder.setPositiveButton(options[0], onClickListener);
            if (options.length > 1) {
                builder.setNeutralButton(options[1], null);
            }
        }
        return builder.show();
    }

    public AlertDialog showError(String errorMessage, final PendingAction pendingAction) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(errorMessage).setTitle(R.string.global_error_title);
        // Try again runs pendingAction.execute and Cancel runs pendingAction.cancel; both buttons
        // also dismiss the dialog.
        builder.setPositiveButton(R.string.global_try_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingAction.execute();
            }
        });

        builder.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingAction.cancel();
            }
        });

        return builder.show();
    }

    public AlertDialog showError(RetrofitError error, final PendingAction pendingAction) {
        return showError(getErrorMessage(this, error), pendingAction);
    }

    /**
     * Callback for an operation that can be retried: execute must be implemented, while cancel
     * does nothing and onError only logs unless they are overridden.
     */
    public abstract static class PendingAction {
        public abstract void execute();

        public void cancel() {
        }

        public void onError(Throwable error) {
            Log.e("Pending Action", "Failure", error);
        }
    }

    public void requestSyncManual() {
        final Bundle bundle = new Bundle();
        // MANUAL and EXPEDITED ask the sync framework to run this sync now, at the front of the
        // queue, instead of waiting for its normal scheduling.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(SyncData.getAccount(this), SyncData.getAuthority(this), bundle);
    }

    public void updateActionBarSubtitle(PressType pressType) {
        // A null press type clears the subtitle.
        getSupportActionBar().setSubtitle(pressType == null ? null : pressType.name);
    }
}
