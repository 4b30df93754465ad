/*
 * Keeps a text label in step with the press type stored as current, for either an activity or a
 * fragment host. The label shows the current press name, or is hidden when none is stored, and
 * tapping it opens the press selection screen for a result. The host must forward its onResume and
 * onActivityResult calls. A selection result refreshes the label at once and flags a sync, and the
 * next onResume reloads the press and runs the host's callback when that flag is set or the stored
 * press differs from the cached one.
 */
package br.com.galteren.imprensaoficial.delegates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.PressSelectionActivity;
import br.com.galteren.imprensaoficial.models.PressType;

public class PressTypeUiDelegate {

    /**
     * Shared by startPressSelectionActivity and onActivityResult; a result carrying any other code
     * is ignored.
     */
    public static final int SELECT_PRESS_REQUEST_CODE = 232;
    private final Activity activity;
    private final Fragment fragment;
    private final TextView pressTypeLabelTextView;
    /**
     * Starts true, so the first onResume always syncs and runs the callback. It is cleared after
     * each sync and set again by scheduleSync or by a selection result.
     */
    private boolean shouldSyncOnResume = true;
    /**
     * Press read at the last sync and compared in pressHasChanged; null means no press is stored.
     */
    private PressType currentPress;

    /**
     * The public constructors pass null for the host they do not use, so the activity field being
     * null marks a fragment host.
     */
    private PressTypeUiDelegate(Activity activity, Fragment fragment, TextView pressTypeLabelTextView) {
        this.activity = activity;
        this.fragment = fragment;
        this.pressTypeLabelTextView = pressTypeLabelTextView;

        this.pressTypeLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPressSelectionActivity();
            }
        });

        currentPress = PressType.getCurrent(getContext());
    }

    public PressTypeUiDelegate(Activity activity, TextView pressTypeLabelTextView) {
        this(activity, null, pressTypeLabelTextView);
    }

    public PressTypeUiDelegate(Fragment fragment, TextView pressTypeLabelTextView) {
        this(null, fragment, pressTypeLabelTextView);
    }

    private void startPressSelectionActivity() {
        if (this.activity == null) {
            PressSelectionActivity.startForResult(fragment, SELECT_PRESS_REQUEST_CODE);
        } else {
            PressSelectionActivity.startForResult(this.activity, SELECT_PRESS_REQUEST_CODE);
        }
    }

    private Context getContext() {
        return this.activity == null ? fragment.getContext() : this.activity;
    }

    public void onResume(Runnable runOnPressChange) {
        // After a selection result sets the flag, onResume syncs even though updateCurrentPress
        // already ran, so the callback still fires. With the flag clear, it fires only if the
        // stored press changed elsewhere.
        if (shouldSyncOnResume || pressHasChanged()) {
            updateCurrentPress();
            shouldSyncOnResume = false;
            if (runOnPressChange != null) {
                runOnPressChange.run();
            }
        }
    }

    private boolean pressHasChanged() {
        PressType current = PressType.getCurrent(getContext());
        // Null to null is no change and null to a press is a change; equals also reports a
        // press-to-null change.
        if (currentPress == null) {
            return current != null;
        }
        return !currentPress.equals(current);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PRESS_REQUEST_CODE) {
            // The refresh below updates currentPress, so pressHasChanged would see no change; the
            // flag keeps the next onResume from skipping the callback.
            shouldSyncOnResume = true;
            updateCurrentPress();
            updateMainActivity();
        }
    }

    private void updateMainActivity() {
        // Only a fragment host passes the change on to its MainActivity; an activity host gets no
        // propagation.
        if (fragment == null) {
            return;
        }
        Activity fragmentActivity = fragment.getActivity();
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && fragmentActivity instanceof MainActivity) {
            ((MainActivity)fragmentActivity).updateCurrentPress();
        }
    }

    public void updateCurrentPress() {
        currentPress = PressType.getCurrent(getContext());
        if (currentPress == null) {
            pressTypeLabelTextView.setVisibility(View.GONE);
        } else {
            pressTypeLabelTextView.setVisibility(View.VISIBLE);
            pressTypeLabelTextView.setText(currentPress.name);
        }
    }

    /**
     * Forces the next onResume to sync and run its callback even if the press did not change.
     */
    public void scheduleSync() {
        shouldSyncOnResume = true;
    }
}
