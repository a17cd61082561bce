/*
 * Checks the rules around Lens in the full app activity under the en-IN locale. A results
 * processor maps each decoded result either to a store web page or to its failure callback. Links
 * routed through the navigation service place LensRootFragment in the main container, and the
 * answer to the camera request decides whether Lens stays. Permission dialogs are answered by
 * replaying the last request recorded by the shadow activity, followed by a main looper idle so
 * that fragment transactions run. tearDown clears CameraFeed and the stored permission choices,
 * because both persist within the process and would change how the next test's Lens opens.
 */
package com.amazon.vsearch.lens.mshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.camera.core.CameraFeed;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.lens.api.result.CodeResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.features.barcodesearch.PrimaryFeatureContainer;
import com.amazon.vsearch.lens.mshop.features.camerasearch.ScanFragment;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsInterface;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsProcessor;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsPreference;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The rules the Lens screens rest on: which results lead where, how a web link opens Lens, what a
 * refused camera does, how the barcode tab gets the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class LensRulesTest {
    private MainActivity activity;
    private NavigationService navigation;

    @Before
    public void setUp() {
        CameraFeed.unbindAll();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service comes from the app's registry once MainActivity is set up, and its last
        // event is how these tests learn which page opened.
        navigation = ShopKitProvider.getService(NavigationService.class);
    }

    @After
    public void tearDown() {
        CameraFeed.show(null);
        CameraFeed.unbindAll();
        LensPermissionsPreference.clearAllCameraPermissionPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Routes the link under the given rule type and asserts that the service accepted it. The idle
     * commits the fragment transaction before the container is read. It returns whatever fragment
     * sits in the main container, which need not be Lens.
     */
    private Fragment route(RoutingRequest.RuleType type, String link) {
        assertTrue(navigation.route(RoutingRequest.builder(activity, type).withUri(Uri.parse(link)).build()));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(com.amazon.mShop.chrome.R.id.fragment_switch_view_container);
    }

    /** The page a result opens, or "failure" when it leads nowhere. */
    private String resultOf(SearchServiceType type, String raw) {
        // A one-element array lets the anonymous callbacks hand the outcome back; it stays null if
        // neither callback runs.
        String[] outcome = new String[1];
        new A9VSLensResultsProcessor(activity, "ProductSearch", "product_search", new A9VSLensResultsInterface() {
            @Override
            public void showFailureDialog() {
                outcome[0] = "failure";
            }

            @Override
            public void resultsDisplayed() {
                // Reads the opened page from the navigation service's last event, casts it to a
                // web fragment generator, and records its target URI as the outcome.
                Navigable page = navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable();
                outcome[0] = ((MShopWebFragmentGenerator) page).getNavigationParameters().getTargetUri().toString();
            }
        }).processResults(new CodeResult(raw, type), "session-1");
        // The idle lets any work the processor posted to the main looper finish before the outcome
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome[0];
    }

    @Test
    public void resultsLeadToStorePagesOrSearchesOnly() {
        // Only the store's own host opens, with http raised to https. A host that merely begins
        // with the store's name fails, and an all-capital link is accepted with its case kept.
        assertEquals("https://www.amazon.in/dp/B00TEST", resultOf(SearchServiceType.QRCODE, "http://www.amazon.in/dp/B00TEST"));
        assertEquals("an outside link", "failure", resultOf(SearchServiceType.QRCODE, "https://www.amazon.in.example.org/dp/B00TEST"));
        assertEquals("a link in capitals", "https://WWW.AMAZON.IN/DP/B00TEST", resultOf(SearchServiceType.QRCODE, "HTTPS://WWW.AMAZON.IN/DP/B00TEST"));
        // Text that is not a link becomes a store search: hello world gives k=hello%20world,
        // tagged with the ref built from the product_search name passed to the processor.
        assertEquals("https://www.amazon.in/s?k=hello%20world&ref=vs_product_search", resultOf(SearchServiceType.QRCODE, "hello world"));
        // Visual search answers are JSON whose query field becomes the search term; an empty query
        // or a body that is not JSON goes to the failure callback.
        assertEquals("https://www.amazon.in/s?k=blue&ref=vs_product_search", resultOf(SearchServiceType.VSEARCH, "{\"query\":\"blue\"}"));
        assertEquals("nothing found", "failure", resultOf(SearchServiceType.VSEARCH, "{\"query\":\"\"}"));
        assertEquals("a broken answer", "failure", resultOf(SearchServiceType.STYLESNAP, "<html>"));
    }

    @Test
    public void aLinkInAPageOpensLensOnItsFirstTabWithoutTheFailureCard() {
        // The camera is granted beforehand, so no permission dialog interrupts the interception
        // route.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LensRootFragment lens = (LensRootFragment) route(RoutingRequest.RuleType.URL_INTERCEPTION,
                "https://www.amazon.in/lens?modes=barcode_search");
        // URL_INTERCEPTION marks the fragment as a web deep link. The modes parameter asks for
        // barcode search, yet the first tab, a ScanFragment, is active and has no card presenter.
        assertTrue(lens.isWebDeepLink());
        assertTrue(lens.getCurrentActiveFragment() instanceof ScanFragment);
        assertNull(((ScanFragment) lens.getCurrentActiveFragment()).getCardPresenter());
    }

    @Test
    public void aRefusedCameraClosesLensWithoutPhotoSearch() {
        // No permission is granted here, so opening Lens issues a camera request, which the shadow
        // activity then reports.
        Fragment shown = route(RoutingRequest.RuleType.DEEPLINK, "https://www.amazon.in/lens");
        assertTrue(shown instanceof LensRootFragment);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is delivered the way the system would deliver it, with the same request code
        // and permission list.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the denial, Lens is no longer added, and the first refusal is kept in the stored
        // preferences.
        assertFalse("Lens closed", shown.isAdded());
        assertTrue("the denial is kept", LensPermissionsPreference.isCameraPermissionDeniedOnce(RuntimeEnvironment.getApplication()));

        // With don't-ask-again stored, routing again must not leave a Lens fragment in the
        // container.
        LensPermissionsPreference.setCameraPermissionDontAskAgainSelected(RuntimeEnvironment.getApplication());
        assertFalse("not asked again: closed at once",
                route(RoutingRequest.RuleType.DEEPLINK, "https://www.amazon.in/lens") instanceof LensRootFragment);
    }

    @Test
    public void theBarcodeTabAsksForTheCameraAndScansOnceGranted() throws Exception {
        // The modes parameter selects the barcode tab, which swaps in later than the route
        // returns, hence the wait for PrimaryFeatureContainer.
        LensRootFragment lens = (LensRootFragment) route(RoutingRequest.RuleType.DEEPLINK, "https://www.amazon.in/lens?modes=barcode_search");
        assertTrue(LensScreensTest.waitFor(() -> lens.getCurrentActiveFragment() instanceof PrimaryFeatureContainer));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The grant goes into the shadow application before the result is delivered, so any later
        // permission check by the app also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Reuses LensScreensTest's helpers; its code draws the barcode centred on a white 480 by
        // 800 scene.
        CameraFeed.show(LensScreensTest.code(BarcodeFormat.EAN_13, "9780201633610", 400, 160));
        // Success means the last navigation event reached a web page, whose search must carry the
        // digits with the barcode-scanner ref.
        assertTrue("the granted camera scans", LensScreensTest.waitFor(() -> navigation.getLastEvent() != null
                && navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable() instanceof MShopWebFragmentGenerator));
        assertEquals("https://www.amazon.in/s?k=9780201633610&ref=vs_barcode_scanner", ((MShopWebFragmentGenerator) navigation.getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable()).getNavigationParameters().getTargetUri().toString());
    }
}
