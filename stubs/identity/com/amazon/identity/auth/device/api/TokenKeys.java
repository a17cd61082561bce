/* Sign-in stand-in (identity account manager and tokens): a local account kept on the device, and tokens made for it. */
package com.amazon.identity.auth.device.api;

public final class TokenKeys {
    private TokenKeys() {
    }

    /** The key of the access token an app package gets for the account. */
    public static String getAccessTokenKeyForPackage(String packageName) {
        return "com.amazon.dcp.sso.token.oauth.amazon.access_token." + packageName;
    }
}
