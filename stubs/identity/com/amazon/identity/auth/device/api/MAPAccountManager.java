/* Sign-in stand-in (identity account manager and tokens): a local account kept on the device, and tokens made for it. */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.content.SharedPreferences;

/** The device's signed-in account (its directed id), or none. */
public class MAPAccountManager {
    static final String PREFS = "identity_stand_in";
    static final String KEY_ACCOUNT = "account";

    private final Context mContext;

    public MAPAccountManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getAccount() {
        return prefs(mContext).getString(KEY_ACCOUNT, null);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
