/*
 * Gives the metrics client an OAuth access token for the device's current MAP account.
 * getAccessToken reads the account's directed ID, asks MAP token management for the access-token
 * key of this app's package, and blocks on the returned future until the token bundle arrives.
 * When no account is signed in it logs and throws instead of returning a token.
 */
package com.amazon.atvin.sambha.metrics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.minerva.client.thirdparty.transport.OAuthProvider;

public class MAPOAuthProvider implements OAuthProvider {
    private Context mContext;

    public MAPOAuthProvider(Context context) {
        this.mContext = context;
    }
    @Override
    public String getAccessToken() throws Exception {
        final MAPAccountManager mapAccountManager = new MAPAccountManager(mContext);
        // The directed ID is used as the account identifier in MAP
        final String directedId = mapAccountManager.getAccount();
        // An empty or null directed ID means no account is signed in, so no token request is made
        // and the caller receives an exception.
        if (TextUtils.isEmpty(directedId)) {
            Log.i("getAccessToken", "==> Cannot get Access Token, will use Unauthenticated Metrics");
            throw new Exception("Cannot get access token");
        }

        final TokenManagement tokenManagement = new TokenManagement(mContext);
        final MAPFuture<Bundle> tokenFuture = tokenManagement.getToken(
                directedId, TokenKeys.getAccessTokenKeyForPackage(mContext.getPackageName()), null, null);
        // Blocks the calling thread until MAP completes the request; failures from MAP surface
        // here as exceptions thrown out of getAccessToken.
        final Bundle result = tokenFuture.get();
        Log.i("getAccessToken", "==> Got Access Token for Authenticated Metrics");
        // The token string is read from the result bundle under the "value_key" entry.
        return result.getString("value_key");
    }
}
