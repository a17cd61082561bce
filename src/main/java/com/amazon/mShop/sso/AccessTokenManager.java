package com.amazon.mShop.sso;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.mShop.platform.AndroidPlatform;

/**
 * The access token of the signed-in account, asked of the sign-in service.
 */
public final class AccessTokenManager {
    static final String ATZ_TOKEN_KEY_PREFIX = "com.amazon.dcp.sso.token.oauth.atz.access_token.";
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    private volatile String mCachedAccount;
    private volatile String mCachedToken;

    private AccessTokenManager() {
    }

    public static AccessTokenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Waits for the sign-in service's token of the account signed in on the device; null when no
     * account is signed in.
     */
    public String getAccessTokenBlocking() throws Exception {
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        final String token = getTokenBlocking(context, TokenKeys.getAccessTokenKeyForPackage(context.getPackageName()));
        mCachedAccount = new MAPAccountManager(context).getAccount();
        mCachedToken = token;
        return token;
    }

    /**
     * True when the last token fetched by getAccessTokenBlocking belongs to the account signed in now.
     */
    public boolean isTokenValid() {
        final String account = new MAPAccountManager(AndroidPlatform.getInstance().getApplicationContext()).getAccount();
        return mCachedToken != null && account != null && account.equals(mCachedAccount);
    }

    /**
     * The last token fetched by getAccessTokenBlocking, without asking the sign-in service.
     */
    public String getAccessTokenNonBlocking() {
        return mCachedToken;
    }

    /**
     * Waits for the sign-in service's access token issued to the client id (an ATZ token); null
     * when no account is signed in.
     */
    public String getATZAccessTokenBlocking(String clientId) throws Exception {
        return getTokenBlocking(AndroidPlatform.getInstance().getApplicationContext(), ATZ_TOKEN_KEY_PREFIX + clientId);
    }

    private static String getTokenBlocking(Context context, String tokenKey) throws Exception {
        final String account = new MAPAccountManager(context).getAccount();
        if (account == null) {
            return null;
        }
        final Bundle token = new TokenManagement(context).getToken(account, tokenKey, null, null).get();
        return token != null ? token.getString(TokenManagement.KEY_VALUE) : null;
    }
}
