/*
 * Each test starts a stub feature server that publishes two features, points the manifest store at
 * it through a system property, may turn a weblab on through another property, and builds the main
 * activity. Sheets are checked through the fragment in the bottom sheet container and the launch
 * parameters it received. The sheet, tooltip and framework managers are singletons, so the
 * teardown dismisses the sheet and the tooltip and resets the gesture type before clearing the
 * properties and closing the server.
 */
package com.amazon.mShop.bottomsheetframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.AmazonChooserActivity;
import com.amazon.mShop.Screens;
import com.amazon.mShop.contextualActions.CartPreviewService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.ssnap.FeatureServer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.AmazonTabLayout;
import com.google.android.material.tabs.TabLayout;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J10, the feature bottom-sheet framework as the app joins it: the tab bar's listener binds cart
 * preview to the cart tab (a long press opens the cart preview feature in a sheet; tapping Cart,
 * whose page is the cart page, then Home shows the tooltip); MASH events open the provide-feedback sheet and the share
 * chooser; a screenshot of the home screen opens the feedback sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomSheetFrameworkJobTest {
    /**
     * System property names read as weblab treatments; each is set only in the test that needs it
     * and is cleared in the teardown.
     */
    static final String CART_PREVIEW_WEBLAB = "weblab.APPX_CART_PREVIEW_GATING_ANDROID_389308";
    static final String SCREENSHOT_WEBLAB = "weblab.TMT_SOCIAL_SHARE_ANDROID_SCREENSHOT_SHARE_TRIGGER_1214732";
    private FeatureServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeatureServer();
        // Registered component names can differ from feature names: axfconsultafriend registers
        // providefeedback.
        server.publish("axfcartpreview", "1.0.0", "AppRegistry.registerComponent('axfcartpreview', () => Preview);", false, 600_000L);
        server.publish("axfconsultafriend", "1.0.0", "AppRegistry.registerComponent('providefeedback', () => Feedback);", false, 600_000L);
        // Set before any activity is built, so feature loads go to this server.
        System.setProperty(ManifestStore.SERVER_PROPERTY, server.endpoint());
    }

    @After
    public void tearDown() {
        // These managers are singletons that outlive each activity, so their state is reset here
        // to keep it from leaking into the next test.
        BottomSheetManager.getInstance().dismissBottomSheet();
        BottomSheetTooltipManagerImpl.getInstance().dismissTooltip();
        BottomSheetTooltipManagerImpl.getInstance().setCartPreviewToolTipGestureType(CartPreviewService.TreatmentType.INACTIVE);
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        System.clearProperty(CART_PREVIEW_WEBLAB);
        System.clearProperty(SCREENSHOT_WEBLAB);
        server.close();
    }

    @Test
    public void aLongPressOnTheCartTabPreviewsTheCartAndLeavingTheCartPageShowsTheTooltip() throws Exception {
        System.setProperty(CART_PREVIEW_WEBLAB, "T1");
        // Allocation runs after the property is set, so the cart preview treatment is already T1
        // when the activity reads it.
        WeblabHelperTest.allocate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AmazonTabLayout tabs = activity.findViewById(com.amazon.mShop.chrome.R.id.bottom_tab_nav_bar);
        // The cart tab is third in the bar; its tag confirms the index before the tab is used.
        TabLayout.Tab cartTab = tabs.getTabAt(2);
        assertEquals("CART", cartTab.getTag());

        assertTrue(cartTab.view.performLongClick());
        idle();
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_container);
        assertTrue(content instanceof SsnapFragment);
        assertEquals("axfcartpreview", ((SsnapFragment) content).getLaunchParameters().getLaunchPoint());
        Bundle options = ((SsnapFragment) content).getLaunchParameters().getLaunchOptions();
        assertEquals("C", options.getString("dismissTreatment"));
        // Waits, up to ten seconds, until the framework instance is reported unavailable, which
        // shows that the open sheet holds it.
        waitFor(() -> !BottomSheetFrameworkManagerImpl.getInstance().isBSFInstanceAvailable());
        Screens.save(activity, "CartPreview");

        View sheet = activity.findViewById(R.id.bottom_sheet);
        // Hiding the sheet through its behavior must remove the sheet view and release the
        // framework instance.
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        idle();
        assertNull(activity.findViewById(R.id.bottom_sheet));
        assertTrue(BottomSheetFrameworkManagerImpl.getInstance().isBSFInstanceAvailable());

        // Visiting the Cart tab and then the Home tab is the sequence that must show the cart
        // preview tooltip.
        cartTab.view.performClick();
        idle();
        Navigable cartPage = ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();
        assertEquals("the Cart tab shows the cart page", "WEB_CART", ((ContentTypeProvider) cartPage).getContentType());
        tabs.getTabAt(0).view.performClick();
        idle();
        // The tooltip is a popup window, found as the latest one the application shadow has
        // recorded.
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(tooltip);
        assertTrue(tooltip.isShowing());
        assertEquals(activity.getString(R.string.bsf_tooltip_cp), ((TextView) tooltip.getContentView()).getText().toString());
        // Five seconds of looper time runs past the tooltip's display time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse("it dismisses itself after its display time", tooltip.isShowing());
    }

    @Test
    public void feedbackEventsOpenTheFeedbackSheetAndTheShareChooser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // The event name is matched exactly as spelled; its JSON fields arrive as the sheet's
        // launch options.
        MASHEventPlugin.sendMASHEventBroadcast("axf:consultAFried:provideFeedback",
                new JSONObject().put("cafId", "CAF1").put("asin", "B00TEST"), activity);
        idle();
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_container);
        assertTrue(content instanceof SsnapFragment);
        assertEquals("providefeedback", ((SsnapFragment) content).getLaunchParameters().getLaunchPoint());
        Bundle options = ((SsnapFragment) content).getLaunchParameters().getLaunchOptions();
        assertEquals("CAF1", options.getString("cafId"));
        assertEquals("B00TEST", options.getString("asin"));
        // Waits for the provide-feedback state to become active before the share event is sent.
        waitFor(() -> BottomSheetFrameworkManagerImpl.getInstance().getCurrentPFState().isProvideFeedbackActive());

        MASHEventPlugin.sendMASHEventBroadcast("axf:consultAFried:shareFeedbackRequestURL",
                new JSONObject().put("url", "https://127.0.0.1/caf/r/CAF1"), activity);
        idle();
        assertNull("the sheet makes way for the chooser", activity.findViewById(R.id.bottom_sheet));
        // The share event closes the sheet and starts the app's chooser activity. That activity
        // starts the system chooser around a send intent whose text is the URL, then finishes
        // itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmazonChooserActivity.class.getName(), chooser.getComponent().getClassName());
        AmazonChooserActivity chooserActivity = Robolectric.buildActivity(AmazonChooserActivity.class, chooser).setup().get();
        Intent system = shadowOf(chooserActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, system.getAction());
        Intent send = system.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://127.0.0.1/caf/r/CAF1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(chooserActivity.isFinishing());
    }

    @Test
    public void aScreenshotOfTheHomeScreenOpensTheFeedbackSheet() throws Exception {
        System.setProperty(SCREENSHOT_WEBLAB, "T1");
        WeblabHelperTest.allocate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // The system tells the activity's capture observer of the screenshot.
        Object captures = ReflectionHelpers.getField(activity, "mScreenCaptureCallbackHandler");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(captures, "mObserver"), "onScreenCaptured");
        idle();
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_container);
        assertTrue(content instanceof SsnapFragment);
        // The feature name and the launch point are separate values: this feature is launched with
        // the launch point screenshot.
        assertEquals("axfconsultafriend", ((SsnapFragment) content).getLaunchParameters().getFeatureName());
        assertEquals("screenshot", ((SsnapFragment) content).getLaunchParameters().getLaunchPoint());
        // A dim layer is shown behind the sheet; the click on it below stands for a touch outside
        // the sheet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_sheet_dim).getVisibility());

        activity.findViewById(R.id.bottom_sheet_dim).performClick();
        idle();
        assertNull("a touch outside closes it", activity.findViewById(R.id.bottom_sheet));
    }

    /**
     * Polls the condition against a ten-second wall-clock deadline, draining the main looper and
     * sleeping 10 ms on each pass so work on other threads can progress. It fails with "timed out"
     * once the deadline has passed.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void idle() {
        // Moves the main looper clock forward 500 ms, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
