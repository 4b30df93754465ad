/*
 * Builds the fixed account and authority that the sync adapter runs under, registers that account
 * with the AccountManager, and turns on automatic sync for it. The account name is the constant
 * ACCOUNT, and both the account type and the authority come from string resources, so each call to
 * getAccount yields an equal Account.
 */
package br.com.galteren.imprensaoficial.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import br.com.galteren.imprensaoficial.R;

public class SyncData {

    public static final String ACCOUNT = "dummyaccount";

    public static Account getAccount(Context ctx) {
        return new Account(SyncData.ACCOUNT, ctx.getString(R.string.package_name));
    }

    public static String getAuthority(Context ctx) {
        return ctx.getString(R.string.provider_name);
    }

    public static void setAutomatic(Context ctx) {
        // Uses the same provider_name resource that getAuthority returns.
        ContentResolver.setSyncAutomatically(getAccount(ctx)
                , ctx.getString(R.string.provider_name), true);
    }

    public static void registerAccount(Context ctx) {
        Account account = getAccount(ctx);
        AccountManager accountManager = (AccountManager) ctx.getSystemService(Context.ACCOUNT_SERVICE);
        // Adds the account with no password and no user data.
        accountManager.addAccountExplicitly(account, null, null);
    }
}
