package com.amazon.mShop.sso;

import android.app.Activity;
import android.os.Bundle;

/**
 * Signs the current user out of the app and the sign-in service, then closes.
 */
public class DistributedSSOLogoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSOUtil.getCurrentIdentityType().handleSSOLogout(this);
        finish();
    }
}
