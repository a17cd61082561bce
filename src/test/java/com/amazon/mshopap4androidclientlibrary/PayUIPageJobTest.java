/*
 * Exercises the payment client library inside MainActivity. A local HTTPS StoreWebServer is
 * started once for the class, and StoreWebViewShadow records what each web view loads and which
 * JavaScript interfaces it receives. The main test builds EapParams, turns them into a redirect
 * URL, and reads the secure-storage entry that the URL's fragment key names. It then forwards that
 * URL through the navigation delegate and drives the fragment's WebViewClient with EAP and
 * redirection-back URLs. Two smaller tests cover params validation and how UrlUtil moves query
 * values into the fragment.
 */
package com.amazon.mshopap4androidclientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mobile.jsi.ext.client.JSISecureStorage;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.transition.TransitionType;
import com.amazon.mshopap4androidclientlibrary.client.AP4EAPAndroidClient;
import com.amazon.mshopap4androidclientlibrary.exception.ValidationException;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Ingress;
import com.amazon.mshopap4androidclientlibrary.model.Locale;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.TransactionType;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.mshopap4androidclientlibrary.transformer.StringToJSONObjectTransformer;
import com.amazon.mshopap4androidclientlibrary.util.UrlUtil;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;

/**
 * Pay-UI pages: the EAP redirect URL keeps the page's parameters in secure storage under the key
 * it carries and opens in MainActivity; an EAP link followed in a page gets the page's storage
 * interfaces, and a redirection back to the EAP opens the bundled EAP page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayUIPageJobTest {
    /**
     * Shared by every test in the class; it is started from the storeweb/localhost.p12 resource.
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

    @Test
    public void theEapPageOpensWithItsParametersInSecureStorage() throws Exception {
        // Installed before anything reads or writes secure storage, which this test does both
        // directly and through the page's bridge.
        SoftwareAndroidKeyStoreProvider.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work posted during activity setup so MainActivity is ready before the
        // URL is built and forwarded.
        idle();
        EapParams params = EapParams.builder().useCase(UseCase.SCAN_AND_PAY).ingress(Ingress.SCAN)
                .transactionType(TransactionType.SCAN_PAY).stitchingId("st-1").clientContext("upi://pay?pa=shop@bank").build();

        String eapUrl = new AP4EAPAndroidClient().getEapRedirectUrl(params, Stage.PROD, Locale.en_IN);
        Uri url = Uri.parse(eapUrl);
        assertEquals("/apay/money-transfer/eap", url.getPath());
        // The key travels in the URL fragment as key=value pairs. Putting a dummy https URL and ?
        // in front lets Uri's query parser find and decode it.
        String key = Uri.parse("https://fragment/?" + url.getEncodedFragment()).getQueryParameter("key");
        // Opened with the client's feature id, ap4-client, and the same JSON transformer, so the
        // item written by getEapRedirectUrl reads back as a JSONObject.
        SecureStorage<JSONObject> storage = ShopKitProvider.getService(SecureStorageFactory.class).getSecureStorage(
                SecureStorageConfiguration.builder().featureInfo(FeatureInfo.builder().featureId("ap4-client").build())
                        .attributeTransformer(new StringToJSONObjectTransformer()).build());
        JSONObject stored = storage.get(SecureItem.<JSONObject>builder().id(key).build()).getValue();
        assertEquals("st-1", stored.getString("stitchingId"));
        assertEquals("SCAN_PAY", stored.getString("transactionType"));

        // Forwarding with TransitionType.NONE is expected to place an MShopWebMigrationFragment in
        // the switch container. The idle that follows lets that transaction and the page load run
        // before the fragment is looked up.
        NavigationParameters page = NavigationParameters.get(eapUrl);
        ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate()
                .forward(new MShopWebFragmentGenerator(page), TransitionType.NONE, activity, page);
        idle();
        MShopWebMigrationFragment fragment = (MShopWebMigrationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_switch_view_container);
        MASHWebView webView = fragment.getWebView();
        StoreWebViewShadow web = Shadow.extract(webView);
        // getLastBody holds the last response body the shadow recorded. The check expects the
        // local server's page for the EAP path.
        assertTrue(web.getLastBody().contains("Payment /apay/money-transfer/eap"));

        // The page follows an EAP link: the interceptor leaves it to the page and gives it the
        // storage interfaces.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.amazon.in/apay/money-transfer/eap#useCase=SCAN_AND_PAY"));
        assertNotNull(web.getJavascriptInterface("CacheManagerJSI"));
        // The page reads the payment client's items through it; another feature's items, and a
        // page off the store, get none.
        JSISecureStorage bridge = (JSISecureStorage) web.getJavascriptInterface("SecureStorageJSI");
        // The bridge returns the item as a JSON string for ap4-client, and null where the page may
        // not read it.
        assertEquals("st-1", new JSONObject(bridge.get("ap4-client", key)).getString("stitchingId"));
        SecureStorage<JSONObject> other = ShopKitProvider.getService(SecureStorageFactory.class).getSecureStorage(
                SecureStorageConfiguration.builder().featureInfo(FeatureInfo.builder().featureId("kuber-smart-intent").build())
                        .attributeTransformer(new StringToJSONObjectTransformer()).build());
        // The other feature's item gets a 60-second timeToLive and is read back directly first.
        // That way, the bridge's null answer cannot be blamed on a missing item.
        other.put(SecureItem.<JSONObject>builder().id("intent").value(new JSONObject("{\"vpa\":\"me@bank\"}")).timeToLive(60000).build());
        assertEquals("me@bank", other.get(SecureItem.<JSONObject>builder().id("intent").build()).getValue().getString("vpa"));
        assertNull(bridge.get("kuber-smart-intent", "intent"));
        // A plain WebView loaded with an off-store host. A bridge built on it is expected to
        // return nothing even with the right feature and key.
        WebView offStore = new WebView(activity);
        offStore.loadUrl("https://pay.example.com/apay/money-transfer/eap");
        assertNull(new JSISecureStorage(offStore).get("ap4-client", key));

        // A redirection back to the EAP is taken and opens the bundled EAP page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.amazon.in/apay/money-transfer/assets/ap4-eap/index.html#useCase=INTENT&redirectionBackUsecase=PAY"));
        idle();
        // The redirection back is checked through the navigation service's last event. Its final
        // location holds the fragment generator, whose target URI is the bundled page with the
        // fragment passed through unchanged.
        Uri bundled = ((MShopWebFragmentGenerator) ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable()).getNavigationParameters().getTargetUri();
        assertEquals("/apay/money-transfer/assets/ap4-eap/index.html", bundled.getPath());
        assertEquals("useCase=INTENT&redirectionBackUsecase=PAY", bundled.getFragment());

        // A pair without a value counts as empty, and the redirection back is still taken.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.amazon.in/apay/money-transfer/assets/ap4-eap/index.html#useCase=INTENT&redirectionBackUsecase=PAY&refTag="));
    }

    @Test
    public void aMissingStitchingIdFailsValidation() {
        // No stitchingId is set. The client reports the ValidationException as the cause of a
        // RuntimeException, which is what the catch checks.
        EapParams params = EapParams.builder().useCase(UseCase.INTENT).ingress(Ingress.INTENT).build();
        try {
            new AP4EAPAndroidClient().getEapRedirectUrl(params, Stage.PROD, Locale.en_IN);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ValidationException);
        }
    }

    @Test
    public void aTransactionHistoryLinkKeepsTheValuesItMoves() {
        // The query values are percent-encoded, so contactId decodes to Tea & Co and note to
        // 2+2=4. The assertions expect ingress and contactId, the second list, to end up in the
        // fragment still decodable, while note stays in the query.
        Uri moved = UrlUtil.getModifiedThUrl(Uri.parse("https://www.amazon.in/apay/money-transfer/transaction-history"
                + "?ingress=PUSH_NOTIFICATION&contactId=Tea%20%26%20Co&note=2%2B2%3D4&ref_=push"),
                java.util.Arrays.asList("ref_"), java.util.Arrays.asList("ingress", "contactId"));
        assertEquals("2+2=4", moved.getQueryParameter("note"));
        // Uses the same dummy prefix as the key read, so the fragment parses as a query and its
        // encoded & and spaces decode.
        Uri fragment = Uri.parse("https://fragment/?" + moved.getEncodedFragment());
        assertEquals("Tea & Co", fragment.getQueryParameter("contactId"));
        assertEquals("PUSH_NOTIFICATION", fragment.getQueryParameter("ingress"));
    }

    /**
     * Runs the tasks queued on the main looper up to the current clock; tests call it after each
     * step that posts work there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
