/*
 * Lets the user pick a press and reports the choice back to whoever launched it. Callers open it
 * through either startForResult helper, from an activity or a fragment, passing their own request
 * code. When the listener callback fires, the screen sets RESULT_OK and closes, so the caller's
 * result handling runs.
 */
package br.com.galteren.imprensaoficial.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.adapters.presses.PressChangeListener;

/**
 * Activity responsible for allowing the user
 * to select among available presses
 */
public class PressSelectionActivity extends BaseActivity implements PressChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_press_selection);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public static void startForResult(Activity caller, int requestId) {
        caller.startActivityForResult(new Intent(caller, PressSelectionActivity.class), requestId);
    }

    /**
     * The fragment overload starts the activity through the fragment, so the result is delivered
     * to that fragment's onActivityResult.
     */
    public static void startForResult(Fragment caller, int requestId) {
        caller.startActivityForResult(new Intent(caller.getContext(),
            PressSelectionActivity.class), requestId);
    }

    /**
     * Called through PressChangeListener once a press is chosen. Finishing here means a single
     * choice ends the screen, while a back press returns without RESULT_OK.
     */
    @Override
    public void onPressChanged() {
        setResult(RESULT_OK);
        finish();
    }
}
