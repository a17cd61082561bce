/*
 * Tests of two business sign-in entries declared in the manifest. A VIEW redirect carrying an
 * authorization code goes to FederatedAuthActivity, which checks the host and code. It either
 * hands an https URL to AuthPortalUIActivity, whose creation completes the sign-in, or it shows an
 * alert. The periodic logout runs from LogoutAlarmReceiver to PeriodicLogoutService, and then to
 * DistributedSSOLogoutActivity when the account should be signed out. The service leaves business
 * accounts and registrations in progress alone.
 */
package com.amazon.mShop.business.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthPortalUIActivity;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.DistributedSSOLogoutActivity;
import com.amazon.mShop.sso.SSOUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Business sign-in entries joined by the manifest: the federated-auth redirect (VIEW intent) and
 * the periodic logout (alarm receiver, then its service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BusinessSignInTest {

    /**
     * An authorization code the redirect accepts, unlike the value "short" used in the bad-code
     * test.
     */
    private static final String CODE = "ANdNAVhyhqirUelHGEHA";

    /**
     * The same method runs before and after each test, so the user and the current account start
     * and end empty.
     */
    @Before
    @After
    public void tearDown() {
        User.setUser(null);
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void theFederatedAuthRedirectSignsInThroughTheSignInPortal() {
        final Application app = RuntimeEnvironment.getApplication();
        setDeviceAccount(app, "amzn1.account.BUSINESS");
        final Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "amazonbusinessmobile://www.amazon.com/ap/maplanding?openid.oa2.authorization_code=" + CODE + "&new_account=1&x=y"));
        // Resolving through the package manager checks that the manifest's intent filter picks
        // FederatedAuthActivity. The intent is then pinned to that class.
        final ResolveInfo handler = app.getPackageManager().resolveActivity(redirect, 0);
        assertEquals(FederatedAuthActivity.class.getName(), handler.activityInfo.name);
        redirect.setClassName(app, handler.activityInfo.name);

        final FederatedAuthActivity activity = Robolectric.buildActivity(FederatedAuthActivity.class, redirect).create().get();

        // The activity finishes at once. The portal URL keeps the host, the path, the code and
        // new_account, switches the scheme to https and drops the unknown x parameter.
        // REORDER_TO_FRONT is the only flag set.
        assertTrue(activity.isFinishing());
        final Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthPortalUIActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals("https://www.amazon.com/ap/maplanding?openid.oa2.authorization_code=" + CODE + "&new_account=1",
                portal.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, portal.getFlags());

        // Creating the portal activity is what completes the sign-in, both for the account manager
        // and for the app.
        Robolectric.buildActivity(AuthPortalUIActivity.class, portal).create();
        assertEquals("amzn1.account.BUSINESS", new MAPAccountManager(app).getAccount());
        assertEquals("the app is signed in too", "amzn1.account.BUSINESS", SSOUtil.getCurrentAccount(app));
        assertTrue(SSOUtil.getAccessToken().startsWith("Atna|"));
    }

    @Test
    public void aRedirectWithABadCodeShowsAnAlertAndClosesWithIt() {
        final Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "amazonbusinessmobile://www.amazon.com/ap/maplanding?openid.oa2.authorization_code=short"));
        final FederatedAuthActivity activity = Robolectric.buildActivity(FederatedAuthActivity.class, redirect).create().get();

        // A rejected code starts nothing. The activity stays open until the alert is dismissed;
        // the idle call lets the dismissal finish it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        final AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        alert.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRedirectFromAnotherHostOpensNoPortal() {
        final Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "amazonbusinessmobile://sso.example.org/ap/maplanding?openid.oa2.authorization_code=" + CODE));
        final FederatedAuthActivity activity = Robolectric.buildActivity(FederatedAuthActivity.class, redirect).create().get();

        // A host other than the one checked in the first test is refused the same way, with an
        // alert and no portal.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void thePeriodicLogoutSignsOutAPersonalAccount() {
        final Application app = RuntimeEnvironment.getApplication();
        setDeviceAccount(app, "amzn1.account.PERSONAL");
        // Signs the personal account in first, so the logout has something to remove.
        new MAPAccountManager(app).signInWithAuthorizationCode(CODE);

        // The broadcast is explicit to the receiver, and idling delivers it. The receiver only
        // starts the service.
        app.sendBroadcast(new Intent(app, LogoutAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PeriodicLogoutService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(PeriodicLogoutService.class, service).create().handleIntent();

        // The user is still set after the service runs. The service only flags the logout and
        // starts the logout activity, which does the signing out.
        assertEquals("amzn1.account.PERSONAL", User.getUser().getDirectedId());
        assertTrue(AndroidPlatform.getInstance().getDataStore().getBoolean("business_auto_logout", false));
        final Intent logout = shadowOf(app).getNextStartedActivity();
        assertEquals(DistributedSSOLogoutActivity.class.getName(), logout.getComponent().getClassName());
        Robolectric.buildActivity(DistributedSSOLogoutActivity.class, logout).create();
        assertNull(new MAPAccountManager(app).getAccount());
        assertNull(User.getUser());
    }

    @Test
    public void businessAccountsAndRegistrationsInProgressStaySignedIn() {
        final Application app = RuntimeEnvironment.getApplication();
        setDeviceAccount(app, "amzn1.account.BUSINESS");
        new MAPAccountManager(app).signInWithAuthorizationCode(CODE);
        // Marks the account as a business account, which the service reads through
        // User.isBusiness().
        prefs(app).edit().putString("attribute.is_business", "true").commit();

        Robolectric.buildIntentService(PeriodicLogoutService.class, new Intent()).create().handleIntent();
        assertTrue(User.getUser().isBusiness());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the account is no longer business, a registration already in progress still keeps
        // it signed in, and no auto-logout flag is set.
        prefs(app).edit().putString("attribute.is_business", "false").commit();
        AndroidPlatform.getInstance().getDataStore().putBoolean("business_registration_started", true);
        Robolectric.buildIntentService(PeriodicLogoutService.class, new Intent()).create().handleIntent();
        assertFalse(User.getUser().isBusiness());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AndroidPlatform.getInstance().getDataStore().getBoolean("business_auto_logout", false));
    }

    private static void setDeviceAccount(Context context, String account) {
        // Stores the account that the identity code signs in.
        prefs(context).edit().putString("device_account", account).commit();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE);
    }
}
