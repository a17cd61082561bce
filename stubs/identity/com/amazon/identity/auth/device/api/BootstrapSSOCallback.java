/* Sign-in stand-in (identity account manager and tokens): answer of a bootstrap SSO request. */
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface BootstrapSSOCallback {
    void onBootstrappedWithAccount(String customerDisplayName, String accountDisplayName, Bundle ssoBundle,
            long secondsUntilExpiry);

    void onSsoUnsuccessful();
}
