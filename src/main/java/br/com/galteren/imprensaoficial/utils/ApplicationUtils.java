/*
 * Holds build-variant flags and the download flow for an edition. The three flag methods return
 * constants, and with the values shown, confirmDownload always asks for confirmation before
 * calling performDownload. performDownload chooses by connection type: on Wi-Fi it starts the
 * download at once, and on mobile data it asks first. With no connection it shows an offline
 * dialog whose retry button runs performDownload again.
 */
package br.com.galteren.imprensaoficial.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.BaseActivity;
import br.com.galteren.imprensaoficial.models.Edition;

public class ApplicationUtils {

    /**
     * These constant flags select the branch taken in confirmDownload; as shown, only isIOAM
     * returns true.
     */
    public static boolean isIOAM() {
        return true;
    }

    public static boolean isIOMAT() {
        return false;
    }

    public static boolean isPCRJ() {
        return false;
    }

    @SuppressWarnings("deprecation")
    public static void performDownload(final BaseActivity baseActivity, final Edition edition) {
        // Wi-Fi is checked before mobile, so a device connected to both starts the download
        // without asking.
        if (Helper.isConectedWithWiFi(baseActivity)) {
            baseActivity.performDownload(Edition.getDownloadUrl(baseActivity, edition.remoteId,-1), edition.getNameEdtion(baseActivity));
        } else if (Helper.isConnectedMobile(baseActivity)) {
            showDialogConnectionMobile(baseActivity, edition);
        } else if (!Helper.isConectedWithWiFi(baseActivity) && !Helper.isConnectedMobile(baseActivity)) {
            // A retry re-checks the connection from the start, so the user can keep retrying until
            // a network appears, or cancel.
            showDialogNoConnection(baseActivity, edition);
        }
    }

    public static void share(Activity activity, String textToShare) {
        Intent send = new Intent();
        send.setAction(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, textToShare);
        // With the plain-text type, any app that accepts text can appear in the chooser.
        send.setType("text/plain");
        activity.startActivity(Intent.createChooser(send, activity.getResources().getText(R.string.send_to)));
    }

    public static void confirmDownload(Context context, final BaseActivity baseActivity, final Edition edition) {
        if (ApplicationUtils.isIOMAT()) {
            performDownload(baseActivity, edition);
        } else if (ApplicationUtils.isPCRJ()) {
            // In this branch, a downloadAssinado of 0 requires confirmation, and any other value
            // downloads at once.
            if (edition.pressType.downloadAssinado == 0) {
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.global_confirm_edition_download))
                        .setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                performDownload(baseActivity, edition);
                            }
                        })
                        .setNegativeButton(R.string.global_no, null)
                        .show();
            } else {
                performDownload(baseActivity, edition);
            }
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.global_confirm_edition_download))
                    .setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            performDownload(baseActivity, edition);
                        }
                    })
                    .setNegativeButton(R.string.global_no, null)
                    .show();
        }
    }


    //region dialog
    private static void showDialogNoConnection(final BaseActivity baseActivity, final Edition edition) {
        baseActivity.dialog(R.string.app_name,
                R.string.global_error_offline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        performDownload(baseActivity, edition);
                    }
                },
                R.string.global_try_again,
                R.string.global_cancel);
    }

    private static void showDialogConnectionMobile(final BaseActivity baseActivity, final Edition edition) {
        baseActivity.dialog(R.string.app_name,
                R.string.fragment_last_editions_download_description, new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The OK button downloads directly without checking the connection again.
                        baseActivity.performDownload(Edition.getDownloadUrl(baseActivity, edition.remoteId,-1), edition.getNameEdtion(baseActivity));
                    }
                },
                R.string.global_ok,
                R.string.global_cancel);
    }
    //endregion
}
