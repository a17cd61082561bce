/*
 * Runs a real main activity against a local HTTPS store server that is started once for the class.
 * The test gets the sheet from the activity's chrome extension manager and drives it through one
 * success and one failure: a product page that must be requested, shown, sized and placed on the
 * bottom bar, then a page whose load fails, which must remove the sheet.
 */
package com.amazon.mShop.appCX.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.amazon.mShop.appCX.R;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mobile.mash.api.NavigationParameters;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/**
 * The non-blocking bottom sheet of the home program: a store page shown in it stays hidden until
 * the page has loaded (the registered page-load listener), then shows above the bottom bar at the
 * height the page asked for, capped at 320 dp; a page that fails to load closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NonBlockingBottomSheetJobTest {
    /**
     * Shared by every test in the class; it is started before any test runs and stopped after all
     * have finished.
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
    public void aStorePageShowsInTheSheetOnceLoadedAndAFailedOneClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NonBlockingBottomSheet sheet = activity.getChromeExtensionManager().getExtension(NonBlockingBottomSheet.class);

        // The second argument is 500 here and null below; with 500 the content is still expected
        // at 320 dp.
        assertTrue(sheet.showNonBlockingBottomSheet(
                new MShopWebFragmentGenerator(NavigationParameters.get("https://www.amazon.com/dp/B00TEST")), 500));
        idle();
        assertTrue(sServer.getRequests().contains("GET /dp/B00TEST"));
        assertTrue("shown once the page loaded", sheet.isVisible());
        View content = activity.findViewById(R.id.nbbs_content);
        // Dp become pixels through the display density and are truncated: at a density of 2.0 this
        // expects 640 px, and at 1.5 it expects 480.
        assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density), content.getHeight());
        assertEquals("it sits on the bottom bar", activity.findViewById(R.id.bottom_fixed_bar_container).getTop(),
                activity.findViewById(R.id.non_blocking_bottom_sheet_container).getBottom());

        // A second show call must be accepted while the first sheet is still up, here with no
        // height argument.
        assertTrue(sheet.showNonBlockingBottomSheet(
                new MShopWebFragmentGenerator(NavigationParameters.get("https://www.amazon.com/missing/item")), null));
        idle();
        assertFalse("a page error closes it", sheet.isVisible());
        // Closing the sheet removes its container from the view hierarchy instead of only hiding
        // it.
        assertEquals(null, activity.findViewById(R.id.nbbs_container));
    }

    private static void idle() {
        // Moves the main looper's clock forward 500 ms and runs every task due in that time, so
        // the page load and the layout that follows it can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
