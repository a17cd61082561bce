/*
 * Tests that call the AutoAuthentication native module through a BridgeHost built from the shared
 * React packages, with BusinessBootstrapSSOActivity resumed as the host activity. The device
 * account and its details are written into the identity preferences file. bootstrapSSO reads them
 * and offers the account; registerAccount then signs that offered account in. A successful
 * registration finishes the activity and restarts the app; a failure records a flag and a counter
 * in the platform data store. tearDown destroys the bridge and clears the current account so each
 * test starts signed out.
 */
package com.amazon.mShop.business.autoauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mobile.ssnap.components.SharedComponents;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The automatic sign-in page's script calls the registered native package: the account of the
 * installed shopping app is offered (bootstrap SSO), then registered with its one-time code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BootstrapSSOTest {

    private Application app;
    private BusinessBootstrapSSOActivity activity;
    private BridgeHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only created and resumed, so isFinishing() later shows whether the module itself
        // finished it.
        activity = Robolectric.buildActivity(BusinessBootstrapSSOActivity.class).create().resume().get();
        host = new BridgeHost(new ReactApplicationContext(app), SharedComponents.getReactPackages());
        // Handing the activity to the React context is what lets the module reach and finish it.
        host.getReactApplicationContext().onHostResume(activity);
    }

    @After
    public void tearDown() {
        host.destroy();
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void theShoppingAppsAccountIsOfferedThenSignedIn() {
        // The device account's host must be this app's own package for the offer to succeed.
        prefs().edit().putString("device_account", "amzn1.account.HOST").putString("device_account.name", "Pat")
                .putString("device_account.login", "pat@example.com")
                .putString("device_account.host", app.getPackageName()).commit();

        // host.call settles synchronously here, so the result can be read right away as resolved
        // or rejected.
        final BridgeHost.Invocation offered = host.call("AutoAuthentication", "bootstrapSSO");
        assertTrue(offered.isResolved());
        assertEquals("Pat", ((ReadableMap) offered.getResolved()).getString("customerName"));
        assertEquals("pat@example.com", ((ReadableMap) offered.getResolved()).getString("loginName"));

        // Registers the account offered by the preceding bootstrapSSO call.
        final BridgeHost.Invocation registered = host.call("AutoAuthentication", "registerAccount");
        assertTrue(registered.isResolved());
        assertTrue(((ReadableMap) registered.getResolved()).getBoolean("success"));
        // The account ends up both in the account manager and as the app's current account.
        assertEquals("amzn1.account.HOST", new MAPAccountManager(app).getAccount());
        assertEquals("amzn1.account.HOST", SSOUtil.getCurrentAccount(app));
        assertTrue(activity.isFinishing());
        // The app restarts from its launcher.
        final Intent restart = shadowOf(app).getNextStartedActivity();
        // Only the intent's action is checked, not its target component.
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
    }

    @Test
    public void withoutAnOfferOrWithAFailedRegistrationThePageIsRejected() {
        // Without an earlier offer, registration is rejected as expired. Without a device account,
        // the offer itself is rejected as unsuccessful.
        assertEquals("BOOTSTRAP_INFORMATION_EXPIRED", host.call("AutoAuthentication", "registerAccount").getRejection().getString("code"));
        assertEquals("BOOTSTRAP_UNSUCCESSFUL", host.call("AutoAuthentication", "bootstrapSSO").getRejection().getString("code"));

        // The account id and host alone are enough for the offer to resolve; name and login are
        // not required.
        prefs().edit().putString("device_account", "amzn1.account.HOST")
                .putString("device_account.host", app.getPackageName()).commit();
        assertTrue(host.call("AutoAuthentication", "bootstrapSSO").isResolved());
        // The sign-in service no longer knows the code it gave.
        prefs().edit().remove("bootstrap.code").commit();
        // A failed registration leaves no account, sets business_signin_error, counts one failure,
        // and keeps the page open.
        assertEquals("REGISTRATION_UNSUCCESSFUL", host.call("AutoAuthentication", "registerAccount").getRejection().getString("code"));
        assertNull(new MAPAccountManager(app).getAccount());
        assertTrue(AndroidPlatform.getInstance().getDataStore().getBoolean("business_signin_error", false));
        assertEquals(1, AndroidPlatform.getInstance().getDataStore().getInt(AutoAuthenticationFailureHelper.REGISTRATION_FAILURE_COUNT));
        assertFalse(activity.isFinishing());
    }

    /**
     * Preferences file that both the tests and the identity code read for the device account and
     * the bootstrap code.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE);
    }
}
