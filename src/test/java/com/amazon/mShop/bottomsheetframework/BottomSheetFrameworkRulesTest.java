/*
 * Robolectric tests that start MainActivity against a local feature server and drive the bottom
 * sheet framework through weblab system properties, MASH broadcasts and the bottom tab bar. They
 * check which sheet gets bound, its peek height and state, the events it broadcasts, and what its
 * tooltip manager shows. setUp publishes the components and points the manifest store at the
 * server. Each test sets its weblab properties before calling start(), because start() allocates
 * weblabs from them. tearDown resets the singleton sheet and tooltip managers and clears every
 * property, so no state carries into the next test.
 */
package com.amazon.mShop.bottomsheetframework;

import static com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.TabRootFragmentGenerator;
import com.amazon.mShop.contextualActions.CartPreviewService;
import com.amazon.mShop.minerva.MinervaWrapperServiceImpl;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.ssnap.FeatureServer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.AmazonTabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rules the framework's jobs rest on: the cart preview weblabs, the feedback sheet put away
 * for overlays and pages, the screenshot conditions, and the tooltips' display count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BottomSheetFrameworkRulesTest {
    /**
     * System property names for the weblabs these tests switch, set to treatments such as "T1" or
     * "T2" before start(). tearDown clears each one, together with the two weblab names owned by
     * BottomSheetFrameworkJobTest.
     */
    private static final String DISMISS_WEBLAB = "weblab.APPX_ANDROID_CARTPREVIEW_DISMISS_408504";
    private static final String MINISHEET_WEBLAB = "weblab.APPX_CART_PREVIEW_MINISHEET_ANDROID_418447";
    private static final String MINERVA_WEBLAB = "weblab.AXF_BSF_MINERVA_LOGGING_ANDROID";
    /**
     * Local component server created fresh for each test; its endpoint reaches the app only
     * through the system property set in setUp.
     */
    private FeatureServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FeatureServer();
        // The cart preview and feedback components the tests open are served from here. The second
        // one is published as axfconsultafriend, but its script registers the name
        // providefeedback.
        server.publish("axfcartpreview", "1.0.0", "AppRegistry.registerComponent('axfcartpreview', () => Preview);", false, 600_000L);
        server.publish("axfconsultafriend", "1.0.0", "AppRegistry.registerComponent('providefeedback', () => Feedback);", false, 600_000L);
        System.setProperty(ManifestStore.SERVER_PROPERTY, server.endpoint());
    }

    @After
    public void tearDown() {
        // Both managers are process-wide singletons that outlive the activity, so an open sheet,
        // tooltip or gesture type left by one test would otherwise still be there in the next.
        BottomSheetManager.getInstance().dismissBottomSheet();
        BottomSheetTooltipManagerImpl.getInstance().dismissTooltip();
        BottomSheetTooltipManagerImpl.getInstance().setCartPreviewToolTipGestureType(CartPreviewService.TreatmentType.INACTIVE);
        for (String weblab : new String[] {BottomSheetFrameworkJobTest.CART_PREVIEW_WEBLAB, DISMISS_WEBLAB,
                MINISHEET_WEBLAB, MINERVA_WEBLAB, BottomSheetFrameworkJobTest.SCREENSHOT_WEBLAB}) {
            System.clearProperty(weblab);
        }
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        // Closed only after the property that points at it is cleared.
        server.close();
    }

    @Test
    public void cartPreviewIsOffInTheDismissWeblabsT2AndCollapsesToItsPeekInTheMinisheetWeblab() throws Exception {
        System.setProperty(BottomSheetFrameworkJobTest.CART_PREVIEW_WEBLAB, "T1");
        System.setProperty(DISMISS_WEBLAB, "T2");
        System.setProperty(MINISHEET_WEBLAB, "T1");
        // With the dismiss weblab on T2, the long click on the cart tab binds no sheet.
        start();
        cartTab().view.performLongClick();
        idle();
        assertNull("not bound", activity.findViewById(R.id.bottom_sheet));

        // Clearing the property has no effect until weblabs are allocated again, and the tab keeps
        // its old registration until it is registered anew.
        System.clearProperty(DISMISS_WEBLAB);
        WeblabHelperTest.allocate();
        // As the tab bar's listener does on the bar's next update.
        BottomSheetFrameworkManagerImpl.getInstance().registerCartPreview((ViewGroup) cartTab().view);
        // The receiver is registered before the long click so that both the open event and the
        // close event land in the list.
        List<String> heights = mashEvents("appx:axf:cartpreview.visibility");
        assertTrue(cartTab().view.performLongClick());
        idle();
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        int peek = ShopKitProvider.getService(CartPreviewService.class).getBottomSheetPeekHeight();
        // With the minisheet weblab on T1, the sheet opens collapsed at exactly the peek height
        // the cart preview service reports.
        assertEquals(peek, behavior.getPeekHeight());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        BottomSheetManager.getInstance().dismissBottomSheet();
        idle();
        // One visibility event is sent on open and one on dismiss. For a peek of 300 the details
        // read {"height":300} and then {"height":0}.
        assertEquals(2, heights.size());
        assertEquals(peek, new JSONObject(heights.get(0)).getInt("height"));
        assertEquals(0, new JSONObject(heights.get(1)).getInt("height"));
    }

    @Test
    public void theFeedbackSheetMakesWayForAnOverlayComesBackAfterItAndClosesOnAPageChange() throws Exception {
        start();
        // Opens the feedback sheet through its MASH event, carrying a cafId and an asin in the
        // payload.
        MASHEventPlugin.sendMASHEventBroadcast("axf:consultAFried:provideFeedback",
                new JSONObject().put("cafId", "CAF2").put("asin", "B00RULE"), activity);
        idle();
        // The test waits on the framework's feedback state, not on the view, before hiding
        // overlays.
        waitFor(() -> BottomSheetFrameworkManagerImpl.getInstance().getCurrentPFState().isProvideFeedbackActive());

        // Hiding overlays removes the sheet but keeps the reshow flag, so that showing overlays
        // again brings the same sheet back.
        MASHEventPlugin.sendMASHEventBroadcast("appOverlays.Hide", null, activity);
        idle();
        assertNull(activity.findViewById(R.id.bottom_sheet));
        assertTrue(BottomSheetFrameworkManagerImpl.getInstance().getCurrentPFState().shouldReshowProvideFeedback());
        MASHEventPlugin.sendMASHEventBroadcast("appOverlays.Show", null, activity);
        idle();
        assertNotNull("shown again", activity.findViewById(R.id.bottom_sheet));

        // Pushing the menu tab's root counts as a page change: the sheet closes and the feedback
        // state is no longer active, so a later overlay show would not restore it.
        ShopKitProvider.getService(AppCXService.class).getApp().push(new TabRootFragmentGenerator(BottomTabStack.MENU));
        idle();
        assertNull(activity.findViewById(R.id.bottom_sheet));
        assertFalse(BottomSheetFrameworkManagerImpl.getInstance().getCurrentPFState().isProvideFeedbackActive());
    }

    @Test
    public void aScreenshotIsIgnoredBehindABlockingOverlayOrAnOpenAssistantSheet() throws Exception {
        System.setProperty(BottomSheetFrameworkJobTest.SCREENSHOT_WEBLAB, "T1");
        System.setProperty(MINERVA_WEBLAB, "T1");
        start();
        // Calls the detection's static callback directly, in place of a real screen capture.
        Runnable capture = () -> BottomSheetFrameworkManagerImpl.ScreenshotDetection.screenCaptureCallback.onScreenCaptured();

        // While overlays are hidden, a capture binds no sheet.
        MASHEventPlugin.sendMASHEventBroadcast("appOverlays.Hide", null, activity);
        idle();
        capture.run();
        idle();
        assertNull(activity.findViewById(R.id.bottom_sheet));
        // Overlays are back, but the assistant sheet reported at half position still blocks the
        // capture. sendPosition idles, so the show event is handled before the capture runs.
        MASHEventPlugin.sendMASHEventBroadcast("appOverlays.Show", null, activity);
        sendPosition("{\"position\":\"half\"}");
        capture.run();
        idle();
        assertNull(activity.findViewById(R.id.bottom_sheet));

        // A payload that is not valid JSON records a Minerva event, whose refmarker is read from
        // the last recorded event. This needs the Minerva weblab set to T1 above.
        sendPosition("{position");
        List<Map<String, Object>> recorded = ((MinervaWrapperServiceImpl) ShopKitProvider
                .getService(MinervaWrapperService.class)).getRecordedEvents();
        assertEquals("a bad payload is counted", "axf_bsf_rufus_json_err", recorded.get(recorded.size() - 1).get("refmarker"));
        // Once the assistant sheet is reported at peek, a capture binds the sheet.
        sendPosition("{\"position\":\"peek\"}");
        capture.run();
        idle();
        assertNotNull(activity.findViewById(R.id.bottom_sheet));
    }

    @Test
    public void aTooltipShowsNoMoreThanItsMaximumCount() throws Exception {
        start();
        // The first notification event shows the tooltip as a popup window.
        MASHEventPlugin.sendMASHEventBroadcast("caf_not_enable_feedback_notification", null, activity);
        idle();
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(first.isShowing());
        BottomSheetTooltipManagerImpl.getInstance().dismissTooltip();

        // With one display already counted, the second event creates no new popup: the latest
        // popup is still the first one, and it stays hidden. In this setup the limit is reached
        // after a single display.
        MASHEventPlugin.sendMASHEventBroadcast("caf_not_enable_feedback_notification", null, activity);
        idle();
        assertTrue(first == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(first.isShowing());
    }

    /**
     * Allocates weblabs from the current system properties, then creates the activity through
     * resume and idles. Any weblab property must therefore be set before calling this.
     */
    private void start() throws InterruptedException {
        WeblabHelperTest.allocate();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Returns the tab at index 2 of the bottom tab bar, which these tests treat as the cart tab.
     * TabLayout returns null when the bar has fewer than three tabs.
     */
    private com.google.android.material.tabs.TabLayout.Tab cartTab() {
        AmazonTabLayout tabs = activity.findViewById(com.amazon.mShop.chrome.R.id.bottom_tab_nav_bar);
        return tabs.getTabAt(2);
    }

    /**
     * Sends a MASH event whose detail is the raw string, so malformed JSON reaches the receiver
     * unchanged. It then idles so the handlers run before the caller continues.
     */
    private void sendPosition(String payload) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AmazonMASHNotificationReceiver.MASH_EVENT_ACTION)
                .putExtra("type", "on_bottom_sheet_position_change").putExtra("detail", payload));
        idle();
    }

    /**
     * Collects the detail strings of the given event type. The returned list starts empty and
     * grows as matching broadcasts arrive after registration.
     */
    private List<String> mashEvents(String type) {
        List<String> details = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (type.equals(intent.getStringExtra("type"))) {
                    details.add(intent.getStringExtra("detail"));
                }
            }
        }, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        return details;
    }

    private static void idle() {
        // Runs every main looper task that falls due within the next 500 ms of simulated time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
