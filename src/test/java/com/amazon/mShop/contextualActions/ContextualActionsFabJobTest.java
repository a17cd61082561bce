/*
 * Robolectric tests of the floating contextual-action buttons and of the price and Prime badge on
 * the detail-page action bar. Each test sets its weblab property before WeblabHelperTest.allocate,
 * builds MainActivity and opens pages through ContextualActionBarJobTest.openPage against a
 * class-wide StoreWebServer, and tearDown clears every weblab property any test may set. The badge
 * test also runs a local ProductApiServer behind AmazonAPIServiceImpl's endpoint property. Its
 * requestBadge helper answers the page's ASIN script through the shadow's stored callback and then
 * polls until the badge's Prime view shows.
 */
package com.amazon.mShop.contextualActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mShop.Screens;
import com.amazon.mShop.contextualActions.server.ProductApiServer;
import com.amazon.mShop.contextualActions.utilities.ContextualActionsUtil;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

/**
 * J12, the floating buttons: a detail page loaded in the home screen gets the contextual actions
 * container (from the registered page-load listener); its share button offers the page to the
 * apps that share text. On the detail-page action bar, a page update without a price range reads
 * the page's ASIN by script and shows the product API's price and Prime badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContextualActionsFabJobTest {
    /**
     * Started once in startStore with the keystore resource at that path, and stopped in
     * stopStore.
     */
    private static StoreWebServer sStore;

    @BeforeClass
    public static void startStore() throws Exception {
        sStore = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopStore() {
        sStore.stop();
    }

    @After
    public void tearDown() {
        // All three are cleared after every test whatever that test set; clearing a property that
        // was never set does nothing.
        System.clearProperty("weblab.APPX_ANDROID_CONTEXTUAL_ACTIONS_264116");
        System.clearProperty("weblab.AXIOM_ACTION_BAR_DP_ANDROID_594138");
        System.clearProperty("weblab.AXF_AIDS_SPARKLES_BAR_GATING_ANDROID_389836");
    }

    /**
     * On a phone's screen: the container (600 px) stands above the bottom bar; back on a kept page it
     * shares that page; it hides on pages that are not detail pages.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theShareButtonOfADetailPageSharesThePageAndOtherPagesHideTheButtons() throws Exception {
        // The treatment must be set before allocate reads the weblab properties.
        System.setProperty("weblab.APPX_ANDROID_CONTEXTUAL_ACTIONS_264116", "T1");
        WeblabHelperTest.allocate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ContextualActionBarJobTest.openPage(activity, "https://www.amazon.com/dp/B00KETTLE1");

        // The container and share button are found from the activity after openPage has idled, so
        // the page-load listener has already attached them.
        View container = activity.findViewById(R.id.contextual_actions_container);
        View share = activity.findViewById(R.id.contextual_actions_share_button);
        assertTrue(container.isShown());
        assertTrue(share.isShown());
        int[] shareAt = new int[2];
        int[] barAt = new int[2];
        share.getLocationOnScreen(shareAt);
        activity.findViewById(R.id.bottom_fixed_bar_container).getLocationOnScreen(barAt);
        // Index 1 of getLocationOnScreen is y: the share button's bottom edge must be at or above
        // the bottom bar's top edge.
        assertTrue("above the bottom bar", shareAt[1] + share.getHeight() <= barAt[1]);
        Screens.save(activity, "ContextualActionsFabs");

        // The click starts a chooser activity, which the shadow hands back through
        // getNextStartedActivity.
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent is wrapped in the chooser's EXTRA_INTENT; its text only has to
        // end with the page URL, so text before the URL is allowed.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.amazon.com/dp/B00KETTLE1"));

        // Opening a second detail page and going back checks that the share follows the page
        // shown, not the last page opened.
        ContextualActionBarJobTest.openPage(activity, "https://www.amazon.com/dp/B0000LAMP1");
        ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate().goBack();
        idle();
        share.performClick();
        Intent back = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue("back on the first page", back.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.amazon.com/dp/B00KETTLE1"));

        ContextualActionBarJobTest.openPage(activity, "https://www.amazon.com/s?k=kettle");
        // The container becomes INVISIBLE, not GONE, on a search page.
        assertEquals("not a detail page", View.INVISIBLE, container.getVisibility());
    }

    /** A sparkle bar shown, closed and shown again lifts the buttons by its height once. */
    @Test
    public void aSparkleBarShownAgainLiftsTheButtonsByItsHeightOnce() throws Exception {
        System.setProperty("weblab.APPX_ANDROID_CONTEXTUAL_ACTIONS_264116", "T1");
        System.setProperty("weblab.AXF_AIDS_SPARKLES_BAR_GATING_ANDROID_389836", "T1");
        WeblabHelperTest.allocate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ContextualActionBarJobTest.openPage(activity, "https://www.amazon.com/dp/B00KETTLE1");
        View container = activity.findViewById(R.id.contextual_actions_container);
        // The padding before any sparkle event is the baseline for both checks.
        int padding = container.getPaddingBottom();

        // Display and close are both sent before idle, so their handlers run in that order in one
        // pass.
        MASHEventPlugin.sendMASHEventBroadcast("sa_sparkle.display", new JSONObject().put("sparkle_height", 40), activity);
        MASHEventPlugin.sendMASHEventBroadcast("sa_sparkle.close", null, activity);
        idle();
        // After the close, the padding is back to the baseline.
        assertEquals("closed", padding, container.getPaddingBottom());
        MASHEventPlugin.sendMASHEventBroadcast("sa_sparkle.display", new JSONObject().put("sparkle_height", 40), activity);
        idle();
        // After the second display the padding is the baseline plus 40 dp once; a lift left over
        // from the first display would add it twice.
        assertEquals(padding + ContextualActionsUtil.dpToPx(activity, 40), container.getPaddingBottom());
    }

    /**
     * The manager keeps one badge for the process (and one request per ASIN while its page shows):
     * one test of it per run. Back on the product after another page, the badge shows again.
     */
    @Test
    public void aPageUpdateShowsTheProductsPriceAndPrimeBadgeOnTheActionBar() throws Exception {
        System.setProperty("weblab.AXIOM_ACTION_BAR_DP_ANDROID_594138", "T1");
        WeblabHelperTest.allocate();
        // try-with-resources closes the API server and finally clears the endpoint property, even
        // when an assertion fails.
        try (ProductApiServer api = new ProductApiServer()) {
            // The endpoint is set before the activity is built.
            System.setProperty(AmazonAPIServiceImpl.ENDPOINT_PROPERTY, api.endpoint());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            MShopWebView web = ContextualActionBarJobTest.openPage(activity, "https://www.amazon.com/dp/B00KETTLE1");
            LinearLayout badge = requestBadge(activity, web, "B00KETTLE1");
            // Child 0 of the badge is the price layout with three TextViews (symbol, whole part,
            // fraction); child 1 is the Prime view.
            LinearLayout price = (LinearLayout) badge.getChildAt(0);
            assertEquals("$", ((TextView) price.getChildAt(0)).getText().toString());
            assertEquals("12", ((TextView) price.getChildAt(1)).getText().toString());
            // A price of 12.99 splits into "$", "12" and "99".
            assertEquals("99", ((TextView) price.getChildAt(2)).getText().toString());
            assertEquals(View.VISIBLE, badge.getChildAt(1).getVisibility());

            ContextualActionBarJobTest.openPage(activity, "https://www.amazon.com/s?k=kettle");
            ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate().goBack();
            idle();
            // Leaving the product and coming back hides the Prime view until a new page update
            // arrives.
            assertEquals("hidden after leaving the page", View.GONE, badge.getChildAt(1).getVisibility());
            // The same web view and the same price views are reused, so the price and Prime view
            // are checked on the instances from the first call.
            requestBadge(activity, web, "B00KETTLE1");
            assertEquals("12", ((TextView) price.getChildAt(1)).getText().toString());
            assertEquals(View.VISIBLE, badge.getChildAt(1).getVisibility());
        } finally {
            System.clearProperty(AmazonAPIServiceImpl.ENDPOINT_PROPERTY);
        }
    }

    /** On the detail-page action bar, a page update for the product's page, the page answering the ASIN script. */
    private static LinearLayout requestBadge(MainActivity activity, MShopWebView web, String asin) throws Exception {
        // A page update without a price range label makes the bar run the ASIN script on the page.
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:pageUpdate", new JSONObject().put("hasPriceRangeLabel", false), activity);
        idle();
        StoreWebViewShadow engine = Shadow.extract(web);
        assertTrue(engine.getLastEvaluatedJavascript().contains("window.ue_pti"));
        // The value is passed as a JSON string literal, quotes included, the form
        // evaluateJavascript results take.
        engine.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + asin + "\"");
        LinearLayout badge = null;
        // Polls up to 100 times, each a 50 ms real sleep plus 500 ms of looper time, until the
        // badge exists and its Prime view is visible; the real sleep gives the API request time to
        // return.
        for (int i = 0; i < 100 && (badge == null || badge.getChildAt(1).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            idle();
            badge = activity.findViewById(R.id.action_bar_price_prime_badge_container);
        }
        // Only the badge's presence is asserted here; the callers check the Prime view's
        // visibility themselves.
        assertNotNull(badge);
        return badge;
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs the tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
