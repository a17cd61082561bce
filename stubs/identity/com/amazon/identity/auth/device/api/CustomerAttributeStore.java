/* Sign-in stand-in (identity account manager and tokens): the attributes of the local account, kept on the device. */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Attributes of the signed-in account ("attribute.<key>" of the local account, else for the account
 * the setting {@value MAPAccountManager#ACCOUNT_SETTING} names the setting "identity.attribute.<key>");
 * "default" when unset.
 */
public class CustomerAttributeStore {
    public static final String KEY_VALUE = "value_key";
    static final String ATTRIBUTE_PREFIX = "attribute.";
    /** Setting prefix: an attribute of the customer account on the phone, e.g. identity.attribute.is_business=true. */
    static final String ATTRIBUTE_SETTING_PREFIX = "identity.attribute.";
    private static final String DEFAULT_VALUE = "default";

    private final Context mContext;

    public CustomerAttributeStore(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public MAPFuture<Bundle> getAttribute(String directedId, String key, Callback callback) {
        String account = new MAPAccountManager(mContext).getAccount();
        if (directedId == null || !directedId.equals(account)) {
            Bundle error = new Bundle();
            error.putString("com.amazon.dcp.sso.ErrorMessage", "No such account: " + directedId);
            if (callback != null) {
                callback.onError(error);
            }
            return new MAPFuture<>(null, error);
        }
        String value = MAPAccountManager.prefs(mContext).getString(ATTRIBUTE_PREFIX + key,
                account.equals(System.getProperty(MAPAccountManager.ACCOUNT_SETTING))
                        ? System.getProperty(ATTRIBUTE_SETTING_PREFIX + key) : null);
        Bundle result = new Bundle();
        result.putString(KEY_VALUE, value == null || value.isEmpty() ? DEFAULT_VALUE : value);
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new MAPFuture<>(result, null);
    }
}
