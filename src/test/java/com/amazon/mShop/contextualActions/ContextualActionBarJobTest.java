/*
 * Robolectric tests that drive MainActivity through real page navigations and check when the
 * contextual action bar shows, which widgets its content reports as visible, and what a widget tap
 * does. setUp sets the weblab properties before WeblabHelperTest.allocate and points ManifestStore
 * at a local FeatureServer that publishes the bar's bundle; tearDown clears both, so each test
 * starts from the same state. Each test opens a page, scrolls with scrollDownTo, broadcasts a
 * buybox availability event and then calls idle so the bar's handlers run before anything is
 * asserted. The static helpers are package-visible and ContextualActionsFabJobTest reuses
 * openPage.
 */
package com.amazon.mShop.contextualActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.Screens;
import com.amazon.mShop.actionbarframework.views.ActionBarContainerView;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.transition.TransitionType;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.ssnap.FeatureServer;
import com.google.android.material.tabs.AmazonTabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
import java.util.HashMap;
import java.util.Map;

/**
 * J12: on a detail page, with contextual actions on the action bar framework, the page's buybox
 * event after a scroll down shows the home screen's action bar with the detail page's widgets
 * (price and Prime badge, buy now, add to cart); a tap on add to cart clicks the page's
 * add-to-cart button by script and dismisses the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContextualActionBarJobTest {
    /**
     * Each name becomes the system property "weblab." plus the name, set to T1 in setUp and
     * cleared in tearDown.
     */
    private static final String[] WEBLABS = {"AXIOM_ACTION_BAR_CTX_DP_ANDROID_707585", "APPX_CONTEXTUAL_ACTIONS_BUYNOW_FAB_ANDROID_350399"};
    /**
     * One server for the whole class, started in startStore and stopped in stopStore, so every
     * test's page loads go to it.
     */
    private static StoreWebServer sStore;
    /**
     * A new FeatureServer per test; tearDown closes it after the endpoint property is cleared.
     */
    private FeatureServer server;

    @BeforeClass
    public static void startStore() throws Exception {
        sStore = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopStore() {
        sStore.stop();
    }

    @Before
    public void setUp() throws Exception {
        for (String weblab : WEBLABS) {
            // The properties must exist before allocate runs, which is why the loop comes first.
            System.setProperty("weblab." + weblab, "T1");
        }
        WeblabHelperTest.allocate();
        server = new FeatureServer();
        // The published bundle registers the component 'axf-actionbar-detail-page', which is the
        // name the bar's content is launched under.
        server.publish("axf-action-bar", "1.0.0",
                "AppRegistry.registerComponent('axf-actionbar-detail-page', () => Bar);", false, 600_000L);
        // Later SSNAP manifest lookups resolve against this test's server through this property.
        System.setProperty(ManifestStore.SERVER_PROPERTY, server.endpoint());
    }

    @After
    public void tearDown() {
        for (String weblab : WEBLABS) {
            // Clearing every property keeps later tests in the same JVM from inheriting treatment
            // T1.
            System.clearProperty("weblab." + weblab);
        }
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void aBuyboxEventAfterScrollingDownShowsTheBarAndAddToCartClicksThePageButton() throws Exception {
        // setup() takes the activity through create, start and resume; the following idle runs the
        // work it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MShopWebView web = openPage(activity, "https://www.amazon.com/dp/B00KETTLE");
        // The page has to read as scrolled down when the event arrives, or the bar stays hidden.
        scrollDownTo(web, 900);
        // Buybox off screen with both page buttons active is the payload that makes the bar show.
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:buybox.availability", new JSONObject().put("widgetID", "buybox")
                .put("isBuyboxOnScreen", false).put("isCartButtonActive", true).put("isBuyNowButtonActive", true), activity);
        idle();

        // findBar returns null when no bar is attached, so a missing bar fails here with a
        // NullPointerException rather than an assertion message.
        ActionBarContainerView bar = findBar(activity.getWindow().getDecorView());
        assertTrue(bar.isShown());
        Map<String, Boolean> shown = shownWidgets(activity, bar);
        assertTrue(shown.get("ab-price-and-prime"));
        assertTrue(shown.get("ab-buy-now"));
        assertTrue(shown.get("ab-add-to-cart"));
        // ab-back-to-top stays false because its weblab is not in WEBLABS.
        assertFalse("back to top is under its own weblab", shown.get("ab-back-to-top"));
        Screens.save(activity, "ContextualActionBar");

        // The tap reaches the bar the way its content would, as an axf:actionBar:featureTap event.
        tap("ab-add-to-cart");
        StoreWebViewShadow engine = Shadow.extract(web);
        // The exact script clicks the add-to-cart element only when getElementById finds it.
        assertEquals("var e=document.getElementById('add-to-cart-button');void 0===e||null===e||e.click();",
                engine.getLastEvaluatedJavascript());
        // GONE, not INVISIBLE: the bar is dismissed after the tap.
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Every page shown is a navigation for the bar: a search page and then a detail page opened by
     * WebUtils, the Cart tab and back to Home (the kept detail page shown again); add to cart clicks
     * the button of the page shown.
     */
    @Test
    public void addToCartActsOnThePageShownAfterATabSwitch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Each openByWebUtils call leaves its page as the current fragment, so search and then
        // detail are pushed in order.
        MShopWebView search = openByWebUtils(activity, "https://www.amazon.com/s?k=chef+knife");
        MShopWebView detail = openByWebUtils(activity, "https://www.amazon.com/dp/B0CHEFKN01");
        AmazonTabLayout tabs = activity.findViewById(R.id.bottom_tab_nav_bar);
        // Tab index 2 is the Cart tab and index 0 is Home, the order this test relies on.
        tabs.getTabAt(2).select();
        idle();
        MShopWebView cart = shownWebView(activity);
        tabs.getTabAt(0).select();
        idle();
        // Home shows the kept detail page again: it is the same WebView instance, not a reload.
        assertEquals(detail, shownWebView(activity));

        scrollDownTo(detail, 900);
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:buybox.availability", new JSONObject().put("widgetID", "buybox")
                .put("isBuyboxOnScreen", false).put("isCartButtonActive", true).put("isBuyNowButtonActive", true), activity);
        idle();
        assertTrue(findBar(activity.getWindow().getDecorView()).isShown());
        tap("ab-add-to-cart");
        assertEquals("var e=document.getElementById('add-to-cart-button');void 0===e||null===e||e.click();",
                ((StoreWebViewShadow) Shadow.extract(detail)).getLastEvaluatedJavascript());
        // A null last script on the search and cart views shows that the tap reached only the page
        // that is shown.
        for (MShopWebView other : new MShopWebView[] {search, cart}) {
            assertNull(((StoreWebViewShadow) Shadow.extract(other)).getLastEvaluatedJavascript());
        }
    }

    /**
     * Opens through WebUtils rather than the MASH delegate, then returns whichever web view is
     * shown once the looper is idle.
     */
    private static MShopWebView openByWebUtils(MainActivity activity, String url) {
        WebUtils.openWebview(activity, url);
        idle();
        return shownWebView(activity);
    }

    private static MShopWebView shownWebView(MainActivity activity) {
        // Reads the current page from the default program's FragmentController, so it also sees
        // pages that reached the screen through a tab switch.
        FragmentController pages = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram()
                .getExtension(FragmentController.class);
        // Both casts assume the current fragment is a web page; any other fragment throws
        // ClassCastException.
        return (MShopWebView) ((MShopWebMigrationFragment) pages.getCurrentFragment()).getWebView();
    }

    /**
     * Buy now shows only while the page's button is active; the bar follows the scroll direction once
     * past 35 px, and a payload without the buybox flags hides it.
     */
    @Test
    public void theBarFollowsTheScrollDirectionAndAPayloadWithoutFlagsHidesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MShopWebView web = openPage(activity, "https://www.amazon.com/dp/B00LAMP");
        scrollDownTo(web, 900);
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:buybox.availability", new JSONObject().put("widgetID", "buybox")
                .put("isBuyboxOnScreen", false).put("isCartButtonActive", true).put("isBuyNowButtonActive", false), activity);
        idle();
        ActionBarContainerView bar = findBar(activity.getWindow().getDecorView());
        assertTrue(bar.isShown());
        // isBuyNowButtonActive was false in the payload, so ab-buy-now is reported as not visible
        // while the bar still shows.
        assertFalse("the page's buy now button is not active", shownWidgets(activity, bar).get("ab-buy-now"));

        // 900 to 870 is a 30 px scroll up, under the 35 px offset, so the bar keeps its state.
        web.scrollTo(0, 870);
        idle();
        assertTrue("30 px up is within the offset", bar.isShown());
        // 870 to 500 is 370 px up, past the offset, so the bar hides.
        web.scrollTo(0, 500);
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        // 500 to 1200 is 700 px down, so it shows again.
        web.scrollTo(0, 1200);
        idle();
        assertTrue(bar.isShown());

        // The payload has only widgetID, with no buybox flags.
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:buybox.availability", new JSONObject().put("widgetID", "buybox"), activity);
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        // A 300 px scroll down no longer shows the bar, because without the flags the buybox
        // counts as on screen.
        web.scrollTo(0, 1500);
        idle();
        assertEquals("the buybox counts as on screen", View.GONE, bar.getVisibility());
    }

    static MShopWebView openPage(MainActivity activity, String url) {
        // Forwards to the page through the MASH navigation delegate with no transition, idles,
        // then reads the web view of the fragment in fragment_switch_view_container; the casts
        // assume that fragment is a web page.
        NavigationParameters page = NavigationParameters.get(url);
        ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate()
                .forward(new MShopWebFragmentGenerator(page), TransitionType.NONE, activity, page);
        idle();
        return (MShopWebView) ((MShopWebMigrationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_switch_view_container)).getWebView();
    }

    /** Whether each widget of the detail page's config, as the bar's content got it, shows. */
    static Map<String, Boolean> shownWidgets(MainActivity activity, ActionBarContainerView bar) throws Exception {
        // The bar's content fragment is registered under the bar container's own id.
        Fragment content = activity.getSupportFragmentManager().findFragmentById(bar.getId());
        // pageConfig arrives as a JSON string inside the launch options and is parsed again here.
        JSONObject pageConfig = new JSONObject(((SsnapFragment) content).getLaunchParameters().getLaunchOptions().getString("pageConfig"));
        assertEquals("app-first-ab-detail-page", pageConfig.getString("pageId"));
        Map<String, Boolean> shown = new HashMap<>();
        JSONArray features = pageConfig.getJSONArray("featureConfigs");
        for (int i = 0; i < features.length(); i++) {
            // getBoolean throws when a feature has no isVisible; for a repeated widgetId the later
            // entry wins.
            shown.put(features.getJSONObject(i).getString("widgetId"), features.getJSONObject(i).getBoolean("isVisible"));
        }
        return shown;
    }

    /** The handler keeps the last scroll position across pages: start from the top. */
    static void scrollDownTo(MShopWebView web, int y) {
        // Going through y = 1 makes the next move read as y - 1 px down from near the top; if the
        // previous page was left at 1500, a direct scroll to 900 would read as 600 px up instead.
        web.scrollTo(0, 1);
        web.scrollTo(0, y);
    }

    static void tap(String widgetId) throws Exception {
        JSONObject data = new JSONObject().put("widgetId", widgetId);
        // An anonymous event carrying the name axf:actionBar:featureTap and the captured widgetId
        // data.
        ShopKitProvider.getService(SsnapService.class).getDispatcher().dispatchEvent(new Dispatcher.Event() {
            @Override
            public String getName() {
                return "axf:actionBar:featureTap";
            }

            @Override
            public JSONObject getData() {
                return data;
            }
        });
        idle();
    }

    /**
     * Depth-first search from the given view that returns the first match in child order, or null
     * when there is none.
     */
    static ActionBarContainerView findBar(View view) {
        if (view instanceof ActionBarContainerView) {
            return (ActionBarContainerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionBarContainerView found = findBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        // Advances the main looper's clock by 500 ms and runs the tasks due in that window; tasks
        // posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
