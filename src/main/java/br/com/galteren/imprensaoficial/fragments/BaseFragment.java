/*
 * Base for the app's fragments, giving them the host BaseActivity, a switch among three standard
 * views, and a check for write-storage permission. onActivityCreated looks up the loading, empty
 * and container views by id. setVisibleView therefore works only after that call and only in
 * layouts that have all three. isStoragePermissionGranted returns true at once below Android M or
 * when the permission is held. Otherwise it starts a request and returns false, so the caller must
 * try again later.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.BaseActivity;

public class BaseFragment extends Fragment {

    /**
     * Passed to requestPermissions; the permission result for this fragment comes back with this
     * code.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    protected View loadingView;
    protected View emptyView;
    protected View containerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingView = getView().findViewById(R.id.view_loading);
        emptyView = getView().findViewById(R.id.view_empty);
        containerView = getView().findViewById(R.id.container_view);

        // Default empty-view message; a subclass may set other text after calling super.
        if (emptyView != null) {
            ((TextView)emptyView.findViewById(R.id.empty_message)).setText(R.string.fragment_historic_empty);
            emptyView.findViewById(R.id.empty_button).setVisibility(View.GONE);
        }
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Hides all three views and then shows the given one. Passing null, or calling before
     * onActivityCreated, throws NullPointerException.
     */
    public void setVisibleView(View visibleView) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
        visibleView.setVisibility(View.VISIBLE);
    }

    protected boolean isStoragePermissionGranted() {
        // Runtime permissions start at Android M; earlier versions grant them at install time, so
        // true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                return true;
            } else {
                requestPermission();
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // When a rationale should be shown, the user is sent to this app's settings page instead
        // of being asked again. Otherwise the system permission dialog is shown.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.rationale_permission_local_storage))
                    .setPositiveButton(getContext().getString(R.string.label_open_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The package URI makes the settings screen open this app's own
                            // details page.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.global_no, null)
                    .show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

}
