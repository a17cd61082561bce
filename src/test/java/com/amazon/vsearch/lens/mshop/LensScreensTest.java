/*
 * Drives the whole Lens UI from MainActivity under Robolectric. openLens routes a deep link and
 * keeps the LensRootFragment, CameraFeed.show supplies frames drawn by code, and openedPage reads
 * the resulting store page from the navigation service's last event. Photo-search tests enable the
 * style-search experiment through a system property and WeblabHelperTest.allocate, and register
 * PNG bytes at content URIs with the shadow content resolver. They then either pick the picture
 * through the upload button or replay the share flow one activity at a time. VisualSearchServer
 * records the JSON requests so their fields can be checked, and it is stopped in finally.
 */
package com.amazon.vsearch.lens.mshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.camera.core.CameraFeed;

import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.share.ingress.SearchActivity;
import com.amazon.mShop.share.ingress.ShareActivity;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.lens.mshop.features.barcodesearch.PrimaryFeatureContainer;
import com.amazon.vsearch.lens.mshop.features.camerasearch.ScanFragment;
import com.amazon.vsearch.lens.mshop.features.stylesnap.fragments.StyleSnapMode;
import com.amazon.vsearch.galleryshare.SearchPhotoGalleryShareActivity;
import com.amazon.vsearch.galleryshare.StyleSnapGalleryShareActivity;
import com.amazon.vsearch.stubs.VisualSearchServer;
import com.amazon.vsearch.lens.ui.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The Lens screens opened from the home screen by their registered link rule, with the camera
 * stand-in showing codes made here: the tabs, camera product search, the barcode tab, the failure
 * card; photo search from the upload button and from a picture shared to the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class LensScreensTest {
    /**
     * The controller is kept so that the share tests can pause and resume the home activity,
     * bringing Lens up for the shared picture.
     */
    private ActivityController<MainActivity> home;
    private MainActivity activity;
    private NavigationService navigation;
    private LensRootFragment lens;

    /**
     * Unlike the SDK test's helper, this draws the code in black onto a white 480 by 800 scene,
     * centred with margins around it. For a 400 by 160 request, left is (480-400)/2 = 40 and top
     * is (800-160)/2 = 320. Requested sizes must fit inside the scene, because setPixel only
     * accepts coordinates within the bitmap.
     */
    static Bitmap code(BarcodeFormat format, String text, int width, int height) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, format, width, height);
        Bitmap scene = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        scene.eraseColor(0xffffffff);
        int left = (480 - m.getWidth()) / 2;
        int top = (800 - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    scene.setPixel(left + x, top + y, 0xff000000);
                }
            }
        }
        return scene;
    }

    /**
     * Uses the same polling as the SDK test: up to 250 rounds of a main looper idle plus a 20 ms
     * sleep. It is static so that LensRulesTest can reuse it.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Before
    public void setUp() {
        CameraFeed.unbindAll();
        CameraFeed.show(null);
        // The camera is granted before the activity starts, so opening Lens here never stops at a
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        activity = home.get();
        navigation = ShopKitProvider.getService(NavigationService.class);
    }

    @After
    public void tearDown() {
        CameraFeed.show(null);
        CameraFeed.unbindAll();
        // The experiment property set by the photo tests is cleared even when a test fails, so it
        // cannot turn the style tab on for later tests.
        System.clearProperty("weblab." + STYLESNAP);
    }

    /**
     * The experiment is read through a system property named with the weblab. prefix followed by
     * this name.
     */
    private static final String STYLESNAP = "A9VS_ANDROID_STYLESNAP_CTA_415952";

    /** Opens Lens by its link, as a link from outside the app. */
    private void openLens(String link) {
        // The route must accept the DEEPLINK request; the idle then commits the fragment, and the
        // cast fails the test if anything other than Lens fills the container.
        assertTrue(navigation.route(RoutingRequest.builder(activity, RoutingRequest.RuleType.DEEPLINK)
                .withUri(Uri.parse(link)).build()));
        shadowOf(Looper.getMainLooper()).idle();
        lens = (LensRootFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.amazon.mShop.chrome.R.id.fragment_switch_view_container);
    }

    /**
     * Returns the last navigation's target URI when the location is a web page and null otherwise,
     * which waitFor treats as not yet.
     */
    private String openedPage() {
        Navigable page = navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable();
        return page instanceof MShopWebFragmentGenerator
                ? ((MShopWebFragmentGenerator) page).getNavigationParameters().getTargetUri().toString() : null;
    }

    /**
     * Draws the decor view at its current size into a bitmap and writes it as a PNG under
     * target/screens, creating the folder first. The view must already be laid out, because
     * createBitmap rejects a zero width or height.
     */
    private void screenshot(String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void lensOpensOnTheCameraTabWithItsFeatureTabs() throws Exception {
        openLens("https://www.amazon.in/lens?ref=home");
        Menu tabs = ((BottomNavigationView) lens.getView().findViewById(R.id.bottom_navigation)).getMenu();
        // Exactly two tabs in this locale, with the camera tab first and checked; the wait then
        // also requires CameraFeed to report a bound camera before the screenshot is taken.
        assertEquals(2, tabs.size());
        assertEquals("Camera", tabs.getItem(0).getTitle().toString());
        assertEquals("Barcode", tabs.getItem(1).getTitle().toString());
        assertTrue(tabs.getItem(0).isChecked());
        assertTrue(waitFor(() -> lens.getCurrentActiveFragment() instanceof ScanFragment && CameraFeed.camera() != null));
        screenshot("lens-camera-tab");
    }

    @Test
    public void cameraSearchOpensTheProductsOfABarcode() throws Exception {
        openLens("https://www.amazon.in/lens");
        // An EAN-13 shown to the camera tab searches its digits with the product-search ref, not
        // the barcode-scanner one.
        CameraFeed.show(code(BarcodeFormat.EAN_13, "4006381333931", 400, 160));
        assertTrue(waitFor(() -> openedPage() != null));
        assertEquals("https://www.amazon.in/s?k=4006381333931&ref=vs_product_search", openedPage());
    }

    @Test
    public void barcodeTabSearchesTheCodeItReads() throws Exception {
        // The barcode tab loads after routing, so the test waits for it before showing a Code 128
        // frame.
        openLens("https://www.amazon.in/lens?modes=barcode_search");
        assertTrue(waitFor(() -> lens.getCurrentActiveFragment() instanceof PrimaryFeatureContainer));
        CameraFeed.show(code(BarcodeFormat.CODE_128, "B00TEST42", 400, 160));
        assertTrue(waitFor(() -> openedPage() != null));
        assertEquals("https://www.amazon.in/s?k=B00TEST42&ref=vs_barcode_scanner", openedPage());
    }

    @Test
    public void anOutsideLinkShowsTheFailureCardWhoseTypedSearchLeavesLens() throws Exception {
        openLens("https://www.amazon.in/lens");
        // A QR that links outside the store brings up the failure dialog; clicking its text-search
        // button leaves Lens for a store search with an empty term.
        CameraFeed.show(code(BarcodeFormat.QR_CODE, "https://example.org/offer", 300, 300));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.a9vs_ss_text_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.amazon.in/s?k=", openedPage());
    }

    @Test
    public void photoSearchOpensTheStyleFoundInTheUploadedPhoto() throws Exception {
        // Turns the style-search experiment on through its property and allocates before Lens
        // opens, so the photo tab is offered; tearDown clears the property.
        System.setProperty("weblab." + STYLESNAP, "T1");
        WeblabHelperTest.allocate();
        // The server starts before Lens opens and is stopped in finally, so a failed assertion
        // does not leave it running.
        VisualSearchServer server = VisualSearchServer.start();
        try {
            openLens("https://www.amazon.in/lens?modes=shop_photo");
            assertTrue(waitFor(() -> lens.getCurrentActiveFragment() instanceof StyleSnapMode));
            lens.getCurrentActiveFragment().getView().findViewById(R.id.a9vs_stylesnap_upload_button).performClick();
            // The upload button starts a get-content picker for a result; the test answers it with
            // the URI whose PNG was just registered.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri uri = redDressPhoto("content://media/external/images/media/12");
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            assertTrue(waitFor(() -> openedPage() != null));
            // The server's answer leads to a search for red tagged stylesnap. The first recorded
            // request names the service, the Lens source type and the app version.
            assertEquals("https://www.amazon.in/s?k=red&ref=vs_stylesnap", openedPage());
            JSONObject request = server.requests().get(0);
            assertEquals("stylesnap", request.getString("service"));
            assertEquals("Lens", request.getJSONObject("query_metadata").getString("sourceType"));
            assertEquals("1.0", request.getString("appVersion"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void photoSearchWithoutTheServerShowsTheFailure() throws Exception {
        // No server is started here, so the search fails and the mode's status text must show the
        // failure string.
        System.setProperty("weblab." + STYLESNAP, "T1");
        WeblabHelperTest.allocate();
        openLens("https://www.amazon.in/lens?modes=shop_photo");
        assertTrue(waitFor(() -> lens.getCurrentActiveFragment() instanceof StyleSnapMode));
        View mode = lens.getCurrentActiveFragment().getView();
        mode.findViewById(R.id.a9vs_stylesnap_upload_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(redDressPhoto("content://media/external/images/media/13")));
        // The expected text comes from resources, so the comparison follows the configured locale.
        String failed = activity.getString(R.string.a9vs_lens_stylesnap_failed);
        assertTrue(waitFor(() -> failed.equals(((android.widget.TextView) mode.findViewById(R.id.a9vs_stylesnap_status)).getText().toString())));
    }

    @Test
    public void aPictureSharedToTheAppIsSearchedByItsStyle() throws Exception {
        System.setProperty("weblab." + STYLESNAP, "T1");
        WeblabHelperTest.allocate();
        VisualSearchServer server = VisualSearchServer.start();
        try {
            Uri uri = redDressPhoto("content://media/external/images/media/31");
            // The share flow is replayed by hand: each activity is built from the intent its
            // predecessor started, as found by started.
            Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)).setup();
            Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup();
            Robolectric.buildActivity(StyleSnapGalleryShareActivity.class, started(StyleSnapGalleryShareActivity.class)).setup();
            // Back on the home screen, Lens shows and searches the picture.
            home.pause().resume();
            assertTrue(waitFor(() -> openedPage() != null));
            assertEquals("https://www.amazon.in/s?k=red&ref=vs_stylesnap", openedPage());
            // The source type is Gallery here but Lens for the upload button, so requests from the
            // two paths can be told apart.
            assertEquals("Gallery", server.requests().get(0).getJSONObject("query_metadata").getString("sourceType"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSharedPictureWithoutStyleSearchIsSearchedByTheCameraTab() throws Exception {
        // No experiment property is set, so the shared picture goes to the photo-search path. The
        // picture is an EAN-13 scene whose digits become the search, tagged photo_search.
        Uri uri = Uri.parse("content://media/external/images/media/32");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code(BarcodeFormat.EAN_13, "4006381333931", 400, 160).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)).setup();
        Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup();
        Robolectric.buildActivity(SearchPhotoGalleryShareActivity.class, started(SearchPhotoGalleryShareActivity.class)).setup();
        home.pause().resume();
        assertTrue(waitFor(() -> openedPage() != null));
        assertEquals("https://www.amazon.in/s?k=4006381333931&ref=vs_photo_search", openedPage());
    }

    /**
     * Pulls intents from the application's started-activity queue until one names the given class,
     * and fails the test if none turns up within waitFor's limit. Each poll removes an intent from
     * the queue, so any skipped intents are no longer available to later calls.
     */
    private static Intent started(Class<?> activityClass) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && activityClass.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** A white picture with a red shape, readable at this content address. */
    private static Uri redDressPhoto(String address) {
        // A 300 by 400 white picture with a red rectangle from (80,100) to (220,300) is compressed
        // as a lossless PNG, and those bytes are registered as the stream behind the URI.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xffffffff);
        new android.graphics.Canvas(photo).drawRect(80, 100, 220, 300, paint(0xffd01818));
        Uri uri = Uri.parse(address);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static android.graphics.Paint paint(int color) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        return paint;
    }
}
