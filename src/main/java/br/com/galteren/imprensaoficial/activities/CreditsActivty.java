/*
 * Shows a static credits layout with up navigation turned on in the action bar.
 */
package br.com.galteren.imprensaoficial.activities;

import android.os.Bundle;

import br.com.galteren.imprensaoficial.R;

/**
 * Shows the credits text. Up navigation goes back through BaseActivity.onOptionsItemSelected.
 */
public class CreditsActivty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        // getSupportActionBar is used without a null check, so the activity must have an action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
