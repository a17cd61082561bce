package com.amazon.mShop.payment.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.kuber.R;
import com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.result.NavigationResult;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/**
 * A pay app's "upi://pay" intent reaches UPIIntentHandler through the manifest; the handler starts
 * payment rendering with the intent's link, use case, calling app and stitching id, and the
 * rendering's result goes back to the pay app unchanged. Sent in a new task, the rendering starts
 * in a cleared task of its own and the handler closes without a result. A mandate intent opens the
 * mandate page on the home screen it starts (also when the app was not running), whose answer goes
 * back as extras when the handler comes back. Signed out, the rendering asks for a sign-in first:
 * the account on the phone (setting identity.account) signs in and the pay page loads; with no
 * account the pay app gets a cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpiIntentJobTest {
    /**
     * Payee, name and amount in one pay link; the rendering's data string is compared with it
     * exactly.
     */
    private static final String PAY_LINK = "upi://pay?pa=shop@bank&pn=Shop&am=10.00";
    /**
     * Shared by every test in the class, started once before them and stopped after them.
     */
    private static StoreWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    @After
    public void signOut() {
        // Running both before and after each test keeps one test's sign-in from reaching the next.
        SSOUtil.setCurrentAccount(null, null);
        System.clearProperty("identity.account");
    }

    @Test
    public void aPayIntentIsRenderedAndItsResultGoesBackToThePayApp() {
        // The software keystore provider is installed before any account is set or signed in.
        SoftwareAndroidKeyStoreProvider.install();
        SSOUtil.setCurrentAccount("amzn1.account.PAYER", "token");
        // BROWSABLE is added so the lookup below resolves the intent as a link from another app
        // would.
        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse(PAY_LINK)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest routing itself, not just the
        // handler class.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pay, 0);
        assertEquals(UPIIntentHandler.class.getName(), target.activityInfo.name);

        // Built without setup so that the calling package is in place before the handler's
        // lifecycle runs.
        ActivityController<UPIIntentHandler> controller = Robolectric.buildActivity(UPIIntentHandler.class, pay);
        shadowOf(controller.get()).setCallingPackage("com.example.psp");
        UPIIntentHandler handler = controller.setup().get();
        // The handler starts the rendering for a result, and the shadow records that request
        // instead of launching anything.
        ShadowActivity.IntentForResult started = shadowOf(handler).getNextStartedActivityForResult();
        Intent rendering = started.intent;
        assertEquals(KuberRenderingActivity.class.getName(), rendering.getComponent().getClassName());
        assertEquals(PAY_LINK, rendering.getDataString());
        assertEquals("UPIIntent", rendering.getStringExtra("UseCase"));
        assertEquals("com.example.psp", rendering.getStringExtra("sourceApp"));
        // Only the identifier's length, 36 characters, is checked.
        assertEquals(36, rendering.getStringExtra("stitchingId").length());

        // The renderer is built from the exact intent the handler sent, since Robolectric only
        // records started activities and never launches them.
        KuberRenderingActivity renderer = Robolectric.buildActivity(KuberRenderingActivity.class, rendering).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle data = new Bundle();
        // A two-element JSON array: a status object, and an object whose txnId, T-7, must come out
        // as an extra.
        data.putString("RESPONSE_JSON", "[{\"Status\":\"SUCCESS\"},{\"txnId\":\"T-7\"}]");
        // The renderer takes its answer from the result provider, so the result is placed there
        // under UPI_REQUEST_ID before the renderer finishes.
        ShopKitProvider.getService(NavigationService.class).getResultProvider()
                .putResult(new NavigationResult("UPI_REQUEST_ID", Activity.RESULT_OK, data));
        // Finishing records the renderer's result code and intent on its shadow.
        renderer.finish();
        Intent rendered = shadowOf(renderer).getResultIntent();

        // Results do not flow between separately built activities, so the renderer's code and
        // intent are delivered to the handler by hand.
        shadowOf(handler).receiveResult(rendering, shadowOf(renderer).getResultCode(), rendered);
        assertTrue(handler.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(handler).getResultCode());
        // assertSame requires the very same Intent object, not a copy with equal extras.
        assertSame("the rendering's answer is passed on as it is", rendered, shadowOf(handler).getResultIntent());
        assertEquals("T-7", shadowOf(handler).getResultIntent().getStringExtra("txnId"));
    }

    @Test
    public void signedOutTheAccountOnThePhoneSignsInAndThePayPageLoads() {
        SoftwareAndroidKeyStoreProvider.install();
        // With no current account, the renderer has to sign in with the account this property
        // names.
        System.setProperty("identity.account", "amzn1.account.CHAIWALA");
        UPIIntentHandler handler = Robolectric.buildActivity(UPIIntentHandler.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay?pa=chaiwala@ybl&am=17.50"))).setup().get();
        Intent rendering = shadowOf(handler).getNextStartedActivityForResult().intent;

        KuberRenderingActivity renderer = Robolectric.buildActivity(KuberRenderingActivity.class, rendering).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in must have made the property's account the current one.
        assertEquals("amzn1.account.CHAIWALA", SSOUtil.getCurrentAccount(renderer));
        assertFalse(renderer.isFinishing());
        // The pay page is the web fragment in the renderer's fragmentStack container, and its web
        // view shadow holds the last body loaded.
        MShopWebMigrationFragment page = (MShopWebMigrationFragment) renderer.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentStack);
        StoreWebViewShadow web = Shadow.extract(page.getWebView());
        assertTrue(web.getLastBody().contains("Payment /apay/money-transfer/eap"));
    }

    @Test
    public void signedOutWithNoAccountOnThePhoneThePayAppGetsACancel() {
        UPIIntentHandler handler = Robolectric.buildActivity(UPIIntentHandler.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay?pa=chaiwala@ybl&am=17.50"))).setup().get();
        Intent rendering = shadowOf(handler).getNextStartedActivityForResult().intent;

        KuberRenderingActivity renderer = Robolectric.buildActivity(KuberRenderingActivity.class, rendering).setup().get();
        // With neither a current account nor the property, the sign-in fails and the renderer
        // finishes at once.
        assertTrue("the failed sign-in ends the rendering", renderer.isFinishing());
        assertNull(SSOUtil.getCurrentAccount(renderer));
        // The renderer's code and intent are relayed by hand, and the handler must end with
        // RESULT_CANCELED.
        shadowOf(handler).receiveResult(rendering, shadowOf(renderer).getResultCode(), shadowOf(renderer).getResultIntent());
        assertTrue(handler.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(handler).getResultCode());
    }

    @Test
    public void aPayIntentSentInANewTaskRendersInACleanTaskWithoutAResult() {
        // No BROWSABLE category here; the NEW_TASK flag is what sets this case apart.
        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse(PAY_LINK)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UPIIntentHandler handler = Robolectric.buildActivity(UPIIntentHandler.class, pay).setup().get();

        ShadowActivity.IntentForResult started = shadowOf(handler).getNextStartedActivityForResult();
        // A request code of -1 is what Activity.startActivity passes when no result is asked for.
        assertEquals("started without asking for a result", -1, started.requestCode);
        Intent rendering = started.intent;
        assertEquals(KuberRenderingActivity.class.getName(), rendering.getComponent().getClassName());
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are each set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                rendering.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(rendering.getBooleanExtra("invokedInNewTask", false));
        assertTrue(handler.isFinishing());
        // RESULT_CANCELED is also the default result code of an activity that never sets one.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(handler).getResultCode());
    }

    @Test
    public void aMandateIntentOpensTheMandatePageAndItsAnswerGoesBackAsExtras() {
        SoftwareAndroidKeyStoreProvider.install();
        Intent mandate = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://mandate?pa=shop@bank&am=99.00"));
        ActivityController<UPIIntentHandler> controller = Robolectric.buildActivity(UPIIntentHandler.class, mandate).setup();
        // Idling runs the work the handler posted, which includes starting the home screen.
        shadowOf(Looper.getMainLooper()).idle();

        // The app was not running: the home screen the handler starts shows the mandate page.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The mandate page is the web fragment in the home screen's fragment switch container.
        Fragment shown = main.getSupportFragmentManager()
                .findFragmentById(com.amazon.mShop.chrome.R.id.fragment_switch_view_container);
        StoreWebViewShadow web = Shadow.extract(((MShopWebMigrationFragment) shown).getWebView());
        assertEquals(200, web.getLastStatus());
        // The server log must hold a POST to the mandate create path whose query starts with the
        // intent ingress and the mandate transaction type.
        assertTrue(sServer.getRequests().stream().anyMatch(request ->
                request.startsWith("POST /apay/upi-mandates/create?ingressType=Intent&transactionType=INTENT_MANDATE")));
        // match must accept the URL the web view ended on, so that the handler recognises the
        // mandate page as its own.
        assertTrue("the mandate page with its identifier is recognised", UPIIntentHandler.match(new NavigationRequest(
                Uri.parse(((MShopWebMigrationFragment) shown).getWebView().getUrl()), null, 0, null)));

        // The mandate page leaves its answer as the navigation result; the handler reads it when
        // the pay app's task comes back.
        Bundle data = new Bundle();
        // The keys of the JSON objects, status and umn, become result extras with the same names.
        data.putString("RESPONSE_JSON", "[{\"status\":\"SUCCESS\"},{\"umn\":\"M-1\"}]");
        ShopKitProvider.getService(NavigationService.class).getResultProvider()
                .putResult(new NavigationResult("UPI_REQUEST_ID", Activity.RESULT_OK, data));
        // The lifecycle calls run on the original controller, so the same handler instance that
        // started the flow is the one that finishes with the stored result.
        UPIIntentHandler handler = controller.pause().stop().restart().get();
        assertTrue(handler.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(handler).getResultCode());
        assertEquals("SUCCESS", shadowOf(handler).getResultIntent().getStringExtra("status"));
        assertEquals("M-1", shadowOf(handler).getResultIntent().getStringExtra("umn"));
    }
}
