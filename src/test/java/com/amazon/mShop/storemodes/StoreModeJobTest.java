/*
 * Drives store modes end to end in a Robolectric MainActivity: a store's RDC JSON is written to
 * the files directory, a URL is routed through the NavigationService, and the test checks the
 * current AppCX program, the page the last navigation event reached, the bottom nav views and the
 * requests a local HTTPS server received. The server is shared by the class, started once from a
 * keystore resource and stopped after the last test. tearDown clears the current store config so
 * the next test starts outside any store. Each step that posts work to the main looper is followed
 * by idle() so its effects can be asserted.
 */
package com.amazon.mShop.storemodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.mShop.Screens;
import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.storemodes.config.StoreModesConfigManager;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.NativeAppNotification;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A store URL routed from a page (the registered StoreModesHandler rule) opens the store's mode: a
 * program of its own whose frame shows the store's page above the store's bottom nav, built from
 * the store's RDC config, with the cart count on its cart tab. A tab opens its page in the store;
 * back from the store's root closes the store mode and the home tabs come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreModeJobTest {
    /**
     * One store's RDC config, also used by StoreModesRulesTest: URLs under the /fresh prefix enter
     * it, the exact cart URL leaves it and checkout pages hide its bar. Of its four tabs, the one
     * typed "cs" is expected to stay off the bar, which is why the first test counts three menu
     * items and finds Deals at index 1.
     */
    public static final String FRESH = "{\"stores\":[{\"storeName\":\"fresh\","
            + "\"ingresses\":{\"prefix\":[\"www.amazon.com/fresh\"]},"
            + "\"egresses\":{\"exact\":[\"www.amazon.com/gp/cart\"]},"
            + "\"bottomNavIconColor\":\"#232F3E\",\"bottomNavBackgroundColor\":\"#E7F4E4\","
            + "\"noBottomNavUrls\":[\".*/fresh/checkout.*\"],"
            + "\"bottomNavItems\":["
            + "{\"bottomNavItemTitle\":\"Fresh\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/fresh\",\"bottomNavItemIdentifier\":\"home\"},"
            + "{\"bottomNavItemTitle\":\"Deals\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/fresh/deals\",\"bottomNavItemIdentifier\":\"deals\"},"
            + "{\"bottomNavItemTitle\":\"Do more\",\"bottomNavItemType\":\"cs\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/fresh/more\"},"
            + "{\"bottomNavItemTitle\":\"Cart\",\"bottomNavItemType\":\"cart\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/fresh/cart\",\"bottomNavItemIdentifier\":\"cart\"}]}]}";

    /**
     * System property set before WeblabHelperTest.allocate() to pick the tab highlight treatment;
     * only the highlight test sets it, clearing it in a finally block.
     */
    private static final String HIGHLIGHT_WEBLAB = "weblab.WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924";
    private static StoreWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; the request lines it records let a test see that the store's
        // page was actually fetched.
        sServer = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void tearDown() {
        // The current store lives in a singleton, so a test that ends inside a store would
        // otherwise leave it set for the next test.
        StoreModesConfigManager.getInstance().setCurrentStoreConfig(null);
    }

    /** Stores the stores' RDC data for the current marketplace and locale. */
    public static void storeRdc(String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Localization localization = ShopKitProvider.getService(Localization.class);
        // The file name joins the marketplace's id and the app locale's language tag, giving
        // rdc/storemodes/<id>_<tag>.json, so the data is found only under the marketplace and
        // locale that are current when it is read.
        File file = new File(context.getFilesDir(), "rdc/storemodes/" + localization.getCurrentMarketplace().getObfuscatedId()
                + "_" + localization.getCurrentApplicationLocale().toLanguageTag() + ".json");
        // Creates rdc/storemodes on the first write; when the directory already exists mkdirs just
        // returns false.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aStoreUrlOpensTheStoreModeWithItsBottomNav() throws Exception {
        storeRdc(FRESH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();

        // URL_INTERCEPTION lets the registered rules claim the URL; route returns true because the
        // /fresh prefix matches the store's ingress even with a query string attached.
        assertTrue(navigation.route(RoutingRequest.builder(activity, RoutingRequest.RuleType.URL_INTERCEPTION)
                .withUri(Uri.parse("https://www.amazon.com/fresh?ref=nav")).build()));
        idle();
        // The store mode's program id is "storeModes" followed by the config's storeName.
        assertEquals("storeModesfresh", app.getCurrentProgram().getProgramID());
        assertEquals("https://www.amazon.com/fresh?ref=nav", currentPageUrl(navigation));
        // Requests are logged as method, path and query, so this confirms the routed URL, query
        // included, was loaded from the server.
        assertTrue(sServer.getRequests().contains("GET /fresh?ref=nav"));

        // The store's bar is the first child of the chrome's fixed bottom container, which is
        // separate from the home tab bar checked at the end.
        ViewGroup bars = activity.findViewById(com.amazon.mShop.chrome.R.id.bottom_fixed_bar_container);
        BottomNavigationView bar = (BottomNavigationView) bars.getChildAt(0);
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertEquals("the context-switcher tab stays out", 3, bar.getMenu().size());
        assertEquals("Deals", bar.getMenu().getItem(1).getTitle().toString());
        Screens.save(activity, "StoreMode");

        // A cart count of 3 must reach the cart tab's badge, which shows that number and becomes
        // visible.
        NativeAppNotification.notifyNativeCartChanged(3);
        idle();
        TextView cartCount = bar.findViewById(R.id.cart_count_id);
        assertEquals("3", cartCount.getText().toString());
        assertEquals(View.VISIBLE, cartCount.getVisibility());

        ((BottomNavigationMenuView) bar.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second tab (Deals) navigates inside the store: the page changes, but the
        // navigation group stays the store's.
        idle();
        assertEquals("https://www.amazon.com/fresh/deals", currentPageUrl(navigation));
        assertEquals("storeModesfresh", navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigationGroupName());

        // Two backs: the first returns from the Deals page to the store's root page, and the
        // second, at the root, closes the store mode.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        // Closing brings back the home bottom-tab program, clears the store config and shows the
        // home tab bar again.
        assertEquals(BottomTabStack.NAME, app.getCurrentProgram().getProgramID());
        assertNull(StoreModesConfigManager.getInstance().getCurrentStoreConfig());
        assertTrue(activity.findViewById(com.amazon.mShop.chrome.R.id.bottom_tab_nav_bar).isShown());
    }

    @Test
    public void aStoreEgressUrlClosesTheStoreModeAndOpensInTheHomeTabs() throws Exception {
        storeRdc(FRESH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        // Enters the store first, because the egress rule only applies from the store on screen.
        navigation.route(RoutingRequest.builder(activity, RoutingRequest.RuleType.URL_INTERCEPTION)
                .withUri(Uri.parse("https://www.amazon.com/fresh")).build());
        idle();

        // The exact egress URL leaves the store: the page opens in the home tabs' navigation group
        // and the store config is cleared.
        assertTrue(navigation.route(RoutingRequest.builder(activity, RoutingRequest.RuleType.URL_INTERCEPTION)
                .withUri(Uri.parse("https://www.amazon.com/gp/cart")).build()));
        idle();
        assertEquals(BottomTabStack.NAME, ShopKitProvider.getService(AppCXService.class).getApp().getCurrentProgram().getProgramID());
        assertEquals("https://www.amazon.com/gp/cart", currentPageUrl(navigation));
        assertEquals(BottomTabStack.NAME, navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigationGroupName());
        assertNull(StoreModesConfigManager.getInstance().getCurrentStoreConfig());
    }

    /**
     * A store opened at another tab's page (tab highlight weblab on, a highlight colour in the
     * config): that tab takes the highlight, and the first tab, which the bar checks by default,
     * does not look selected.
     */
    @Test
    public void aStoreOpenedAtAnotherTabsPageShowsThatTabActive() throws Exception {
        // Set before allocation so the allocated treatment is T1; cleared in finally so a failed
        // assertion cannot leave it set for other tests.
        System.setProperty(HIGHLIGHT_WEBLAB, "T1");
        try {
            WeblabHelperTest.allocate();
            // Inserts a highlight colour key just before the icon colour key in FRESH, giving a
            // config that has both colours.
            storeRdc(FRESH.replace("\"bottomNavIconColor\"", "\"bottomNavActiveTabHighlightColor\":\"#0A7D00\",\"bottomNavIconColor\""));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            // Opens the store at the Deals page, the second tab's target, rather than at the first
            // tab's page.
            ShopKitProvider.getService(NavigationService.class).route(RoutingRequest.builder(activity, RoutingRequest.RuleType.URL_INTERCEPTION)
                    .withUri(Uri.parse("https://www.amazon.com/fresh/deals")).build());
            idle();

            BottomNavigationView bar = (BottomNavigationView) ((ViewGroup) activity.findViewById(
                    com.amazon.mShop.chrome.R.id.bottom_fixed_bar_container)).getChildAt(0);
            // The shown page's tab takes the highlight colour and the first tab keeps the icon
            // colour, even though the bar checks the first item by default.
            assertEquals(Color.parseColor("#0A7D00"), titleColour(bar, 1));
            assertEquals(Color.parseColor("#232F3E"), titleColour(bar, 0));
            // The sizes are compared with no tolerance; they match only if both tabs show the same
            // kind of label, so the first tab is not showing a checked tab's large label.
            assertEquals("the first tab's label looks like the others'", shownLabel(bar, 1).getTextSize(),
                    shownLabel(bar, 0).getTextSize(), 0f);
        } finally {
            System.clearProperty(HIGHLIGHT_WEBLAB);
        }
    }

    private static int titleColour(BottomNavigationView bar, int position) {
        // Titles are expected to be Spanned with a ForegroundColorSpan, and the colour comes from
        // the first span, so an unstyled title fails with a cast or index error.
        Spanned title = (Spanned) bar.getMenu().getItem(position).getTitle();
        return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** The label a tab shows (the bar shows its checked tab's large label, the others' small one). */
    private static TextView shownLabel(BottomNavigationView bar, int position) {
        // The menu view is the bar's first child, and its children are the tab item views in menu
        // order.
        View item = ((BottomNavigationMenuView) bar.getChildAt(0)).getChildAt(position);
        TextView large = item.findViewById(com.google.android.material.R.id.largeLabel);
        return large.getVisibility() == View.VISIBLE ? large : item.findViewById(com.google.android.material.R.id.smallLabel);
    }

    private static String currentPageUrl(NavigationService navigation) {
        // Reads the target URI of the page the last navigation event reached; the cast expects a
        // web page, so any other navigable fails the test.
        return ((MShopWebFragmentGenerator) navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable())
                .getNavigationParameters().getTargetUri().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so routing, clicks and notifications posted
        // there take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
