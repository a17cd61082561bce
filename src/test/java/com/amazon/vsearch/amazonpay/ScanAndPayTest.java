/*
 * Runs the whole app in Robolectric. MainActivity is built, the scanner is reached by routing its
 * landing URL, and the camera feed is given bitmaps drawn here from ZXing QR codes or plain
 * colours. Results arrive asynchronously, so tests poll with waitFor until a page opens or a
 * dialog shows. The opened page comes from the navigation service's last event, and the pay page's
 * URL is decoded back to the scanned code. setUp and tearDown reset the camera feed, signed-in
 * account, resolve server and experiment properties, because all of these are process-wide.
 */
package com.amazon.vsearch.amazonpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraFeed;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.stubs.ssnap.FeatureServer;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;
import com.amazon.vsearch.lens.mshop.features.camerasearch.dialog.MaterialBottomDialog;
import com.amazon.vsearch.stubs.CodeResolveServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The scan-and-pay scanner opened from the home screen by its registered routing rule, with the
 * camera stand-in showing codes made here: the page each code opens, gallery scan, torch and
 * zoom, quick actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class ScanAndPayTest {
    /**
     * A pay code in URI form; the test expects it back unchanged from the pay page's parameters.
     */
    private static final String UPI = "upi://pay?pa=shop@okbank&pn=Corner%20Shop&am=10";
    /**
     * Numeric pay code used by the gallery test, which expects it back unchanged from the pay
     * page.
     */
    private static final String BHARAT_QR = "000201010211021645991234567890123";
    /**
     * Experiment names: a test sets the system property "weblab." plus the name to T1, calls
     * WeblabHelperTest.allocate() before openScanner, and tearDown clears both properties.
     */
    private static final String UX_REDESIGN = "A2I_APAY_QUICK_PAY_SCANNER_UX_1200704";
    private static final String AUTO_ZOOM = "APAY_SCAN_V3_AUTO_ZOOM_611070";

    private CodeResolveServer server;
    private MainActivity activity;
    private NavigationService navigation;
    /**
     * The fragment openScanner found in the main container; tests call isAdded() on it to tell
     * whether the scanner closed.
     */
    private Fragment shown;

    /**
     * Encodes the text as a 480 by 480 QR matrix and copies it into ARGB pixels in row-major
     * order.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Pixel (x, y) goes to index y * width + x, black for a set module and opaque
                // white otherwise, so at width 480 the pixel (3, 2) lands at 963.
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(px, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * A 480 by 800 bitmap of a single colour, with no code in it; the dark variant also drives the
     * low-light torch check.
     */
    static Bitmap plain(int color) {
        Bitmap scene = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        scene.eraseColor(color);
        return scene;
    }

    /**
     * Polls at most 250 times, idling the main looper and sleeping 20 ms each round, so it gives
     * up after about five seconds.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns the condition's final value so callers can assert on it instead of getting an
        // exception on timeout.
        return condition.getAsBoolean();
    }

    @Before
    public void setUp() throws Exception {
        // Clears any camera binding and frame left by an earlier test before the activity is
        // built.
        CameraFeed.unbindAll();
        CameraFeed.show(null);
        // The device's framework installs its key store at process start; here the software one.
        SoftwareAndroidKeyStoreProvider.install();
        // Adds a light sensor for the scanner to listen to; the torch test sends it a reading.
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // Tests that need a signed-out or different customer reset this account themselves.
        SSOUtil.setCurrentAccount("amzn1.account.LOCALCUSTOMER0001", "Atza|local-token");
        // Local server that answers resolve requests and records their JSON bodies for
        // server.requests().
        server = CodeResolveServer.start();
        // setup() takes the activity through create, start and resume before any routing.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        navigation = ShopKitProvider.getService(NavigationService.class);
    }

    @After
    public void tearDown() {
        // Undoes every global set up here or by a test, including both experiment properties,
        // because they would otherwise carry into the next test.
        server.stop();
        CameraFeed.show(null);
        CameraFeed.unbindAll();
        SSOUtil.setCurrentAccount(null, null);
        System.clearProperty("weblab." + UX_REDESIGN);
        System.clearProperty("weblab." + AUTO_ZOOM);
    }

    /** Opens the scanner by its landing URL; the home screen shows it. */
    private void openScanner() {
        // route must return true, meaning a rule took the deep link; the idle that follows lets
        // the navigation run before the container is read.
        assertTrue(navigation.route(RoutingRequest.builder(activity, RoutingRequest.RuleType.DEEPLINK)
                .withUri(Uri.parse("https://www.amazon.in/gp/pwain/landing?ref=apay_home")).build()));
        shadowOf(Looper.getMainLooper()).idle();
        shown = activity.getSupportFragmentManager().findFragmentById(com.amazon.mShop.chrome.R.id.fragment_switch_view_container);
        assertTrue(shown instanceof AmazonPayFragment);
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private Navigable current() {
        return navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable();
    }

    /**
     * Gives the target URI of the current page when it is a web page, otherwise null, which is
     * what waitFor polls on.
     */
    private String openedPage() {
        Navigable page = current();
        return page instanceof MShopWebFragmentGenerator
                ? ((MShopWebFragmentGenerator) page).getNavigationParameters().getTargetUri().toString() : null;
    }

    /** The code the pay page was handed, read back from its EAP parameters. */
    private static String payPageCode(String page) throws Exception {
        // Takes the text between "eapParams=" and the first '&'; the 10 skips the length of
        // "eapParams=", and the pay page URL starts with "#eapParams=" so the first '&' follows
        // it.
        String params = page.substring(page.indexOf("eapParams=") + 10, page.indexOf('&'));
        // The value is URL-decoded, then MIME Base64-decoded to JSON whose clientContext is itself
        // a JSON string holding the scanned code under uri.
        JSONObject eap = new JSONObject(new String(Base64.getMimeDecoder().decode(
                URLDecoder.decode(params, "UTF-8")), StandardCharsets.UTF_8));
        return new JSONObject(eap.getString("clientContext")).getString("uri");
    }

    @Test
    public void payCodeOpensThePayPage() throws Exception {
        openScanner();
        // Showing a frame is enough to start the scan; the page opens without any tap.
        CameraFeed.show(qr(UPI));
        assertTrue(waitFor(() -> openedPage() != null));
        String page = openedPage();
        // The URL carries the scan ingress, the use case and a stitching id matching the account
        // set in setUp.
        assertTrue(page, page.startsWith("https://www.amazon.in/apay/money-transfer/eap#eapParams="));
        assertTrue(page, page.contains("&ingress=SCAN&useCase=SCAN_AND_PAY&"));
        assertTrue(page, page.contains("&stitchingId=LOCALCUSTOMER0001"));
        assertEquals(UPI, payPageCode(page));
        assertFalse("the scanner closes", shown.isAdded());
    }

    @Test
    public void aCustomerWhoSignsInOnTheScannerPaysUnderTheirStitchingId() throws Exception {
        // Opens the scanner signed out, then signs in before any code is shown, so the expected
        // stitching id must come from the account current at scan time.
        SSOUtil.setCurrentAccount(null, null);
        openScanner();
        SSOUtil.setCurrentAccount("amzn1.account.LOCALCUSTOMER0002", "Atza|local-token");
        User.setUser(new User("amzn1.account.LOCALCUSTOMER0002", "Pat", false, false));
        CameraFeed.show(qr(UPI));
        assertTrue(waitFor(() -> openedPage() != null));
        assertTrue(openedPage(), openedPage().contains("&stitchingId=LOCALCUSTOMER0002"));
        // Cleared so the signed-in user does not leak into later tests.
        User.setUser(null);
    }

    @Test
    public void otherCodesAreResolvedByTheServer() throws Exception {
        openScanner();
        // A short link is not a pay code, so it goes to the server, which answers with the page to
        // open.
        CameraFeed.show(qr("https://amzn.in/d/abc123"));
        assertTrue(waitFor(() -> openedPage() != null));
        assertEquals("https://www.amazon.in/d/abc123", openedPage());
        // The recorded request names the code type and carries the code text in URL-safe Base64.
        JSONObject request = server.requests().get(0);
        assertEquals("QR_CODE", request.getString("scanCodeType"));
        assertEquals("https://amzn.in/d/abc123", new String(Base64.getUrlDecoder().decode(
                request.getString("scanCodeValue")), StandardCharsets.UTF_8));
    }

    @Test
    public void unsupportedCodeShowsTheServersMessage() throws Exception {
        openScanner();
        CameraFeed.show(qr("hello world"));
        // An unsupported code shows a dialog with the server's message instead of opening a page.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("This QR code is not supported. Please scan a payment QR code.",
                ((MaterialBottomDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue("the scanner stays", shown.isAdded());
    }

    @Test
    public void aRefusedResolveShowsTheFailureDialog() throws Exception {
        // With no account signed in, the resolve is refused and the scanner shows its own failure
        // string, though the request still reached the server.
        SSOUtil.setCurrentAccount(null, null);
        openScanner();
        CameraFeed.show(qr("https://amzn.in/d/abc123"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals(activity.getString(R.string.mode_amazonpay_url_failure),
                ((MaterialBottomDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse("the server was asked", server.requests().isEmpty());
    }

    @Test
    public void galleryImageOpensThePayPage() throws Exception {
        openScanner();
        // The gallery button starts an image content picker; the test answers it with a PNG
        // registered under a content URI.
        activity.findViewById(R.id.digital_scan_image_ingress).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the QR decodes as drawn.
        qr(BHARAT_QR).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivering the picker result makes the scanner read and decode the image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(waitFor(() -> openedPage() != null));
        // GALLERY_SCAN marks the code as coming from the gallery rather than the camera.
        assertTrue(openedPage(), openedPage().contains("&ingress=GALLERY_SCAN&"));
        assertEquals(BHARAT_QR, payPageCode(openedPage()));
    }

    @Test
    public void galleryImageWithoutACodeShowsOneFailureDialogThatGotItCloses() throws Exception {
        openScanner();
        activity.findViewById(R.id.digital_scan_image_ingress).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/8");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank white image holds no code, so decoding must fail.
        plain(0xffffffff).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // Runs five seconds of posted tasks, so any later failure dialog would be shown before the
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MaterialBottomDialog dialog = (MaterialBottomDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.mode_amazonpay_digital_scan_failure), dialog.getMessage().toString());
        dialog.getButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every dialog ever shown that is still showing, so a second failure dialog left
        // open would make this non-zero.
        assertEquals("no failure dialog is left showing", 0,
                ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
    }

    @Test
    public void torchAutoFlashAndAutoZoom() throws Exception {
        // Set before allocate() and openScanner so the scanner starts under the auto-zoom
        // treatment.
        System.setProperty("weblab." + AUTO_ZOOM, "T1");
        WeblabHelperTest.allocate();
        openScanner();
        CameraFeed.show(plain(0xff8899aa));
        // camera() becomes non-null once the scanner has bound a camera.
        assertTrue(waitFor(() -> CameraFeed.camera() != null));
        CameraControl control = CameraFeed.camera().getCameraControl();
        // flash_off turns the torch on and flash_on turns it off, as the assertions show.
        activity.findViewById(R.id.amazonpay_flash_off).performClick();
        assertTrue(control.isTorchOn());
        activity.findViewById(R.id.amazonpay_flash_on).performClick();
        assertFalse(control.isTorchOn());

        // Sent through the light sensor added in setUp; the click after it turns the torch off
        // again so the dark-frame check starts with it off.
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensorManager().getDefaultSensor(Sensor.TYPE_LIGHT), new float[]{2f}).build());
        assertTrue("2 lux turns the torch on", control.isTorchOn());
        activity.findViewById(R.id.amazonpay_flash_on).performClick();

        // A near-black frame lets the picture brightness, not the sensor, turn the torch on.
        CameraFeed.show(plain(0xff101010));
        assertTrue("a dark picture turns the torch on", waitFor(control::isTorchOn));

        // Four seconds of looper time let the auto-zoom step fire.
        float before = CameraFeed.camera().getCameraInfo().getZoomState().getValue().getZoomRatio();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(waitFor(() -> CameraFeed.camera().getCameraInfo().getZoomState().getValue().getZoomRatio() > before));
        // Expects a single step of 0.2 within 0.01, for example a ratio of 1.0 becoming 1.2.
        assertEquals(before + 0.2f, CameraFeed.camera().getCameraInfo().getZoomState().getValue().getZoomRatio(), 0.01f);
    }

    @Test
    public void quickActionsOpenTheirPages() throws Exception {
        // The help and show-my-QR actions are used under the UX_REDESIGN treatment set here.
        System.setProperty("weblab." + UX_REDESIGN, "T1");
        WeblabHelperTest.allocate();
        openScanner();
        activity.findViewById(R.id.a9vs_amazon_pay_help_logo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.amazon.in/gp/help/customer/display.html?nodeId=G3ZMTX6XJPNRNGRX", openedPage());
        // Pops the help page so the scanner is on top again before the second action; no result
        // handler is passed.
        navigation.pop(NavigationStackInfo.CURRENT, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.showMyQR).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.amazon.in/upi/receive-payment?ref_=quickPay_SnP", openedPage());
        // Unlike the help page, opening the receive-payment page closes the scanner.
        assertFalse("the scanner closes", shown.isAdded());
    }

    @Test
    public void recentsDrawerHostsThePayFeatureAndFollowsItsHeight() throws Exception {
        // Local feature server that the manifest store reads through a system property, which is
        // cleared in finally.
        FeatureServer features = new FeatureServer();
        System.setProperty(ManifestStore.SERVER_PROPERTY, features.endpoint());
        try {
            // Publishes a bundle whose script registers the ap4-longhorn component; the scanner's
            // recents drawer loads it.
            features.publish("ap4-longhorn", "2.4.0", "AppRegistry.registerComponent('ap4-longhorn', () => Recents);", false, 600_000L);
            openScanner();
            SsnapFragmentImpl[] recents = new SsnapFragmentImpl[1];
            // Waits until the child container holds an SsnapFragmentImpl whose core's bridge has
            // recorded a JS call; the one-element array carries the fragment out of the lambda.
            assertTrue(waitFor(() -> {
                Fragment child = shown.getChildFragmentManager().findFragmentById(R.id.money_trasfer_child_fragment_container);
                recents[0] = child instanceof SsnapFragmentImpl && ((SsnapFragmentImpl) child).getCore() != null
                        ? (SsnapFragmentImpl) child : null;
                return recents[0] != null && !((BridgeHost) recents[0].getCore().getCatalystInstance()).getJsCalls().isEmpty();
            }));
            BridgeHost script = (BridgeHost) recents[0].getCore().getCatalystInstance();
            // The second argument of the first JS call holds the initialProps the scanner passed
            // to the feature.
            ReadableMap props = ((ReadableMap) script.getJsCalls().get(0).args[1]).getMap("initialProps");
            assertEquals("https://www.amazon.in/apay/v2/money-transfer/pay-now/landing", props.getString("url"));
            assertEquals("ScanAndPay", props.getString("ingressType"));

            // Emits setNativeViewHeight from the script side with a 40 pixel offset and showArrow
            // false.
            script.call("Dispatcher", "emitEvent", "setNativeViewHeight",
                    JavaOnlyMap.from(Map.of("pixelOffset", 40, "showArrow", false)));
            shadowOf(Looper.getMainLooper()).idle();
            float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
            // The drawer height is a 300 dp base plus the offset; at density 2.0 that is 600 + 40
            // = 640 px, and the cast drops any fraction of the dp product.
            assertEquals((int) (300 * density) + 40, activity.findViewById(R.id.amazonpay_recents_drawer).getLayoutParams().height);
            assertEquals(android.view.View.GONE, activity.findViewById(R.id.amazonpay_bottomsheet_handle).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the property and the server never outlive this
            // test.
            System.clearProperty(ManifestStore.SERVER_PROPERTY);
            features.close();
        }
    }
}
