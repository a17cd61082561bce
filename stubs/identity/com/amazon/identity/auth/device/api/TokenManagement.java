/* Sign-in stand-in (identity account manager and tokens): a local account kept on the device, and tokens made for it. */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Tokens of the signed-in account: made locally from the account, the key and an expiry. */
public class TokenManagement {
    public static final String KEY_VALUE = "value_key";
    static final String TTL_OPTION = "com.amazon.identity.auth.device.api.TokenKeys.Options.OAuthAccessTokenTTLInMilliSec";
    private static final long DEFAULT_TTL_MS = 60L * 60L * 1000L;

    private final Context mContext;

    public TokenManagement(Context context) {
        mContext = context;
    }

    public MAPFuture<Bundle> getToken(String directedId, String tokenKey, Bundle options, Callback callback) {
        String account = new MAPAccountManager(mContext).getAccount();
        if (directedId == null || !directedId.equals(account)) {
            Bundle error = new Bundle();
            error.putString("com.amazon.dcp.sso.ErrorMessage", "No such account: " + directedId);
            if (callback != null) {
                callback.onError(error);
            }
            return new MAPFuture<>(null, error);
        }
        long ttl = options != null ? options.getLong(TTL_OPTION, DEFAULT_TTL_MS) : DEFAULT_TTL_MS;
        String claims = directedId + "|" + tokenKey + "|" + (System.currentTimeMillis() + ttl);
        Bundle result = new Bundle();
        result.putString(KEY_VALUE, "Atna|" + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE));
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new MAPFuture<>(result, null);
    }
}
