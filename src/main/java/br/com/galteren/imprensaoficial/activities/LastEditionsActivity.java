/*
 * Shows the latest editions by hosting LastEditionsFragment. On single-pane screens it goes in the
 * content view; on two-pane screens it goes in the secondary pane, stretched to fill the screen.
 * The activity also logs its title to analytics and shows the current press type as the action bar
 * subtitle. The download receiver inherited from BaseActivity is unregistered by whichever of
 * onPause, onStop or onDestroy runs first.
 */
package br.com.galteren.imprensaoficial.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.LastEditionsFragment;
import br.com.galteren.imprensaoficial.models.PressType;

import com.activeandroid.util.Log;

public class LastEditionsActivity extends BaseActivity {

    /**
     * Override's Life-Cycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource can differ by configuration; hasTwoPanes decides which container ids
        // are used below.
        setContentView(R.layout.search_public_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

            if (hasTwoPanes()) {
                setUpTwoPanesIfNeeded();
            } else {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_view, new LastEditionsFragment())
                        .commit();
            }

            // The activity title serves as the analytics event label.
            ImprensaOficialApplication.sendToAnalytics(getTitle().toString());
        updateActionBarSubtitle(PressType.getCurrent(this));
    }


    @Override
    protected void onPause() {
        Log.e("On pause lasteditions");
        if(receiver != null) {
            // Clearing the field after unregistering keeps the later lifecycle callbacks from
            // unregistering the receiver a second time, which the platform rejects with an
            // exception.
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.e("On stop lasteditions");
        if(receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e("On destroy lasteditions");
        if(receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    protected void setUpTwoPanesIfNeeded() {
        // Repeats the pane check so the method does nothing when called on a single-pane
        // configuration.
        if (hasTwoPanes()) {
            instantiateFragmentViews();
            final FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();

            // Hides the primary pane and makes the secondary one fill the screen, so the two-pane
            // layout shows only the list.
            setUpSinglePaneInLand();

            transaction.replace(R.id.fragment_secondary, new LastEditionsFragment());
            transaction.commit();
        }
    }

    private void setUpSinglePaneInLand() {
        fragmentPrimary.setVisibility(View.GONE);
        fragmentSecondary.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public static void start(Context context) {
        // Starts the activity as a plain new intent, without the clear-top flag used by
        // BaseActivity's helpers.
        context.startActivity(new Intent(context, LastEditionsActivity.class));
    }
}
