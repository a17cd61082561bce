/*
 * Drives the rendering activity under Robolectric and checks how each kind of launching intent
 * (UPI, wallet, deep link) picks the page loaded into the web fragment. It also checks how the
 * activity's result is built when the flow ends. A single store web server, started once from a
 * PKCS#12 keystore resource, serves every test, and its request log is read back. Each payment
 * test installs the software keystore and signs an account in before launching, and the @After
 * hook signs it out again. startFromManifest resolves the intent through the package manager
 * first, so those tests also prove the manifest routes the scheme to this activity.
 */
package com.amazon.mShop.kuber.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.mShop.kuber.R;
import com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.FragmentStack;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.result.NavigationResult;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Payment rendering: a UPI intent opens the pay-UI page in the rendering activity, and the result
 * the page leaves is handed back to the calling app as extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class KuberRenderingJobTest {
    /**
     * Static, so the one server started before the first test answers every test and keeps a
     * single request log that tests can inspect.
     */
    private static StoreWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test runs, from the named keystore resource on the test classpath.
        sServer = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once, after the last test of the class.
        sServer.stop();
    }

    @After
    public void signOut() {
        // Clears the account each test sets, so a signed-in state never carries over into the next
        // test.
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void aUpiIntentRendersThePayPageAndReturnsItsResult() {
        // Every test sets up the keystore provider and a signed-in account in this order before
        // the activity is built, so the activity starts with both in place.
        SoftwareAndroidKeyStoreProvider.install();
        SSOUtil.setCurrentAccount("amzn1.account.PAYER", "token");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay?pa=shop@bank&am=10.00"))
                .putExtra("UseCase", "UPIIntent").putExtra("sourceApp", "com.example.psp")
                .putExtra("stitchingId", "st-9");
        // setup() takes the activity through create, start and resume before get() returns it.
        KuberRenderingActivity activity = Robolectric.buildActivity(KuberRenderingActivity.class, intent).setup().get();
        // Idling the main looper runs the posted fragment work, so the fragment and its WebView
        // exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();

        MShopWebMigrationFragment fragment = (MShopWebMigrationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentStack);
        // The WebView shadow records the last body loaded, which is how the test sees which page
        // the activity chose.
        StoreWebViewShadow web = Shadow.extract(fragment.getWebView());
        assertTrue(web.getLastBody().contains("Payment /apay/money-transfer/eap"));

        // The page leaves its response as the navigation result and closes the container.
        Bundle data = new Bundle();
        // The response is a JSON array of one-key objects; the asserts below expect each key to
        // come back as a string extra, so Status gives SUCCESS and txnId gives T-1.
        data.putString("RESPONSE_JSON", "[{\"Status\":\"SUCCESS\"},{\"txnId\":\"T-1\"}]");
        // The result is stored under the request id before finish(), and the checks after finish()
        // expect it to appear in the activity's result.
        ShopKitProvider.getService(NavigationService.class).getResultProvider()
                .putResult(new NavigationResult("UPI_REQUEST_ID", Activity.RESULT_OK, data));
        activity.finish();

        // With that result in place, the activity must be finishing with RESULT_OK and the parsed
        // extras.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("SUCCESS", shadow.getResultIntent().getStringExtra("Status"));
        assertEquals("T-1", shadow.getResultIntent().getStringExtra("txnId"));
    }

    @Test
    public void aWalletIntentFromTheManifestRendersTheMerchantPageAndReturnsTheTeardownQuery() {
        SoftwareAndroidKeyStoreProvider.install();
        SSOUtil.setCurrentAccount("amzn1.account.PAYER", "token");
        // The wallet scheme carries the merchant URL in the url extra; the request log below
        // expects the page to be fetched with ingressType=lpaIntent and this stitchingId appended
        // after the URL's own query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amazonpaywallet://pay"))
                .putExtra("url", "https://www.shop.example/apay/wallet/pay?amount=5")
                .putExtra("stitchingId", "w-1");
        // Going through startFromManifest also checks that the manifest routes the wallet scheme
        // to this activity.
        KuberRenderingActivity activity = startFromManifest(intent);

        WebView webView = currentWebView(activity);
        StoreWebViewShadow web = Shadow.extract(webView);
        assertTrue(web.getLastBody().contains("Payment /apay/wallet/pay"));
        // The exact request line is compared, so parameter order matters: amount=5 first, then
        // ingressType, then stitchingId=w-1.
        assertTrue(sServer.getRequests().contains("GET /apay/wallet/pay?amount=5&ingressType=lpaIntent&stitchingId=w-1"));

        // The merchant page navigates to its return URL: the transaction ends with its query.
        ((ShadowWebView) Shadow.extract(webView)).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.shop.example/apay/wallet/done?status=SUCCESS&transactionId=W-7");

        // After the client sees the return URL, each query parameter of that URL must come back as
        // an extra: status=SUCCESS and transactionId=W-7.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("SUCCESS", shadow.getResultIntent().getStringExtra("status"));
        assertEquals("W-7", shadow.getResultIntent().getStringExtra("transactionId"));
    }

    @Test
    public void aDeepIntentFromTheManifestOpensThePayPageAndBackCancels() {
        SoftwareAndroidKeyStoreProvider.install();
        SSOUtil.setCurrentAccount("amzn1.account.PAYER", "token");
        // A deep link carries only its data URI, here with an orderId, and no extras.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amazonpay://pay?orderId=O-3"));
        KuberRenderingActivity activity = startFromManifest(intent);

        StoreWebViewShadow web = Shadow.extract(currentWebView(activity));
        // The body is passed as the assertion message, so a failure shows which page did load.
        assertTrue(web.getLastBody(), web.getLastBody().contains("Payment /apay/"));

        // Back on the only page ends the flow instead of navigating, so the result code must be
        // RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Recreated, as on rotation, the rendering activity restores its page fragment. */
    @Test
    public void aRecreatedRenderingActivityRestoresItsPage() {
        SoftwareAndroidKeyStoreProvider.install();
        SSOUtil.setCurrentAccount("amzn1.account.PAYER", "token");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amazonpay://pay?orderId=O-4"));
        // The controller is kept rather than the activity, because recreate() is called on it and
        // get() then returns the new instance.
        ActivityController<KuberRenderingActivity> controller =
                Robolectric.buildActivity(KuberRenderingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() saves state and builds a new activity; the check reads the new instance,
        // whose fragmentStack container must again hold the web fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentStack)
                instanceof MShopWebMigrationFragment);
    }

    @Test
    public void aPagePushedRightAfterTheFirstLeavesTheFirstToGoBackTo() throws Exception {
        SoftwareAndroidKeyStoreProvider.install();
        SSOUtil.setCurrentAccount("amzn1.account.PAYER", "token");
        KuberRenderingActivity activity = startFromManifest(new Intent(Intent.ACTION_VIEW, Uri.parse("amazonpay://pay?orderId=O-4")));
        // A separate FragmentStack with a generated id is added to the content view, so the back
        // check sees only the two pushes below and not the activity's own page.
        FragmentStack stack = new FragmentStack(activity);
        stack.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(stack);

        MShopWebMigrationFragment first = MShopWebMigrationFragment.newInstance(NavigationParameters.get("https://www.amazon.com/apay/first"));
        // The two pushes run back to back with no idle between them; the check is that the second
        // does not drop the first from the back stack.
        stack.push(first);
        stack.push(MShopWebMigrationFragment.newInstance(NavigationParameters.get("https://www.amazon.com/apay/second")));
        // Only after both pushes is the looper idled, so both transactions run together.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stack.canGoBack());
        stack.goBack();
        // After goBack the stack's container must hold the very instance pushed first, not a
        // recreated copy.
        assertEquals(first, activity.getSupportFragmentManager().findFragmentById(stack.getId()));
    }

    private static KuberRenderingActivity startFromManifest(Intent intent) {
        // resolveActivity returns what the manifest maps the intent to; if no component matches,
        // info is null and the next line fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(KuberRenderingActivity.class.getName(), info.activityInfo.name);
        KuberRenderingActivity activity = Robolectric.buildActivity(KuberRenderingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView currentWebView(KuberRenderingActivity activity) {
        // The cast expects the fragmentStack container to hold the web fragment; another fragment
        // type fails with ClassCastException, and an empty container fails with a null pointer.
        MShopWebMigrationFragment fragment = (MShopWebMigrationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentStack);
        return fragment.getWebView();
    }
}
