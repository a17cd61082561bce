/* Sign-in stand-in (identity account manager and tokens): the sign-in portal page. */
package com.amazon.identity.auth.device;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.MAPAccountManager;

/**
 * Landing page of the sign-in portal: given the portal's authorization code
 * ("openid.oa2.authorization_code"), it signs the device account in and closes.
 */
public class AuthPortalUIActivity extends Activity {
    static final String AUTHORIZATION_CODE = "openid.oa2.authorization_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri data = getIntent().getData();
        new MAPAccountManager(this).signInWithAuthorizationCode(data == null ? null : data.getQueryParameter(AUTHORIZATION_CODE));
        finish();
    }
}
