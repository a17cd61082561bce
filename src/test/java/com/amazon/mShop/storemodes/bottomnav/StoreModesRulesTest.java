/*
 * Checks the pieces a store mode relies on without routing: StoreConfigRDC objects are built
 * straight from rule lists or maps, and a StoreModesBottomNavBarController is driven directly. The
 * URL test also writes StoreModeJobTest's FRESH data to RDC storage to check the registered
 * StoreModesService. The colour and bar-off tests build a MainActivity only so the controller can
 * create its view. The controller's config field is assigned directly and wraps the test's map, so
 * changing the map afterwards changes what the controller sees.
 */
package com.amazon.mShop.storemodes.bottomnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.mShop.storemodes.StoreModeJobTest;
import com.amazon.mShop.storemodes.configurations.StoreConfigRDC;
import com.amazon.mShop.storemodes.rules.StoreModesContextRules;
import com.amazon.mShop.storemodes.service.StoreModesService;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The rules a store mode rests on: a store's URL rules (prefix and exact on host and path, regex on
 * the whole URL), the registered service's ingress from the stored RDC data, and when the store's
 * bottom nav hides (config, page parameters, pages' hide events counted per page, the keyboard),
 * and which tab takes the highlight colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreModesRulesTest {

    @Test
    public void storeUrlRulesMatchPrefixExactAndRegex() throws Exception {
        // Rules are given as prefix, exact and regex lists; the remaining arguments are nulls and
        // an empty map, so the store has no egress rules, as the last check shows.
        StoreConfigRDC store = new StoreConfigRDC(
                new StoreModesContextRules(Collections.singletonList("www.amazon.in/fresh"),
                        Collections.singletonList("www.amazon.in/alm/storefront"),
                        Collections.singletonList(".*[?&]almBrandId=fresh.*")),
                null, null, new HashMap<>());
        // Prefix rules compare host and path, so the scheme, a deeper path and the query do not
        // prevent a match.
        assertTrue(store.ingressUrlMatch("https://www.amazon.in/fresh/deals?ref=x"));
        assertTrue(store.ingressUrlMatch("https://www.amazon.in/alm/storefront"));
        assertFalse("exact rules ignore nothing but the query", store.ingressUrlMatch("https://www.amazon.in/alm/storefront/b"));
        // A URL the exact rule rejects still matches through the regex, which runs on the whole
        // URL including its query.
        assertTrue(store.ingressUrlMatch("https://www.amazon.in/alm/storefront/b?almBrandId=fresh"));
        assertFalse(store.ingressUrlMatch("https://www.amazon.in/gp/cart"));
        // An empty URL matches no rule.
        assertFalse(store.ingressUrlMatch(""));
        assertFalse("no egress rules, no egress", store.egressUrlMatch("https://www.amazon.in/gp/cart"));

        StoreModeJobTest.storeRdc(StoreModeJobTest.FRESH);
        StoreModesService service = ShopKitProvider.getService(StoreModesService.class);
        // The service reads the FRESH data stored for the current marketplace and locale, so only
        // that store's ingress prefix claims a URL.
        assertTrue(service.willHandleURL("https://www.amazon.com/fresh/deals"));
        assertFalse(service.willHandleURL("https://www.amazon.com/dp/B00TEST"));
        assertFalse("egress only from the store on screen", service.willHandleURL("https://www.amazon.com/gp/cart"));
    }

    @Test
    public void theBarHidesForItsConfigPageParametersHideEventsAndTheKeyboard() {
        Map<String, Object> config = new HashMap<>();
        config.put("storeName", "fresh");
        config.put("bottomNavItems", Collections.emptyList());
        config.put("noBottomNavUrls", Arrays.asList(".*/fresh/checkout.*"));
        StoreModesBottomNavBarController bar = new StoreModesBottomNavBarController();
        // Wraps the same map the test keeps, which the removal of bottomNavItems below relies on.
        bar.storeConfig = new StoreConfigRDC(null, null, null, config);
        bar.setPublisher(() -> { });
        // noBottomNavUrls entries are regexes matched against the full page URL, query included.
        assertTrue(bar.isBottomNavBarDisabledBasedOnStoreConfig(page("https://www.amazon.com/fresh/checkout?x=1")));
        assertFalse(bar.isBottomNavBarDisabledBasedOnStoreConfig(page("https://www.amazon.com/fresh")));
        config.remove("bottomNavItems");
        // An empty tab list still gives a bar, but a missing bottomNavItems key does not.
        assertTrue("a config without tabs has no bar", bar.isBottomNavBarDisabledBasedOnStoreConfig(page("https://www.amazon.com/fresh")));

        Bundle params = new Bundle();
        // An empty bundle leaves the bar enabled; a modal content style or the ui.bottomnav.hidden
        // flag disables it.
        assertFalse(bar.isBottomNavBarDisabledBasedOnUiParams(params));
        params.putSerializable(UiParams.CONTENT_STYLE, UiContentStyle.MODAL);
        assertTrue(bar.isBottomNavBarDisabledBasedOnUiParams(params));
        Bundle hidden = new Bundle();
        hidden.putBoolean("ui.bottomnav.hidden", true);
        assertTrue(bar.isBottomNavBarDisabledBasedOnUiParams(hidden));

        bar.showBottomNavBar();
        assertTrue(bar.isVisible());
        // Hide events are counted whichever name they arrive under: two hides and one show leave
        // one outstanding, so the bar stays hidden until appOverlays.Reset clears the count.
        bar.onReceiveMashEvent("appOverlays.Hide", null);
        bar.onReceiveMashEvent("nativeBottomNav.Hide", null);
        bar.onReceiveMashEvent("appOverlays.Show", null);
        assertFalse("one hide is still unanswered", bar.isVisible());
        bar.onReceiveMashEvent("appOverlays.Reset", null);
        assertTrue(bar.isVisible());
        // The keyboard is tracked apart from the hide count: while it is open a show event does
        // not bring the bar back, and closing it does.
        bar.onSoftKeyboardOpened();
        bar.onReceiveMashEvent("nativeBottomNav.Show", null);
        assertFalse("the open keyboard keeps it hidden", bar.isVisible());
        bar.onSoftKeyboardClosed();
        assertTrue(bar.isVisible());
    }

    @Test
    public void theShownPagesTabTakesTheHighlightColour() {
        Map<String, Object> config = new HashMap<>();
        config.put("storeName", "fresh");
        config.put("bottomNavIconColor", "#232F3E");
        // Tabs normally use the icon colour; the tab whose URL matches the shown page takes the
        // highlight colour.
        config.put("bottomNavActiveTabHighlightColor", "#0A7D00");
        config.put("bottomNavItems", Arrays.asList(item("Fresh", "https://www.amazon.com/fresh"),
                item("Deals", "https://www.amazon.com/fresh/deals")));
        StoreModesBottomNavBarController bar = new StoreModesBottomNavBarController();
        bar.storeConfig = new StoreConfigRDC(null, null, null, config);
        // getView needs an activity to build the bar; the returned view is kept so the menu titles
        // can be read back.
        BottomNavigationView view = (BottomNavigationView) bar.getView(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The page URL carries ?ref=nav, yet the Deals tab at index 1 takes the highlight, so the
        // tab match ignores the query.
        bar.updateBottomNavBarItemsColor(page("https://www.amazon.com/fresh/deals?ref=nav"));
        assertEquals(Color.parseColor("#232F3E"), titleColour(view, 0));
        assertEquals("query parameters do not count", Color.parseColor("#0A7D00"), titleColour(view, 1));
    }

    @Test
    public void aStoreWithItsBarSwitchedOffHasNoBarUnderTheTopBarHighlight() {
        // Treatment T2 of the highlight weblab combined with bottomNavFunctionDisabled in the
        // config is expected to give no bar view; the treatment is reset in finally.
        WeblabTestSupportProvider.setTreatment("WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924", "T2");
        try {
            Map<String, Object> config = new HashMap<>();
            config.put("storeName", "fresh");
            config.put("bottomNavFunctionDisabled", true);
            StoreModesBottomNavBarController bar = new StoreModesBottomNavBarController();
            bar.storeConfig = new StoreConfigRDC(null, null, null, config);
            // getView returns null here rather than an empty bar.
            assertNull(bar.getView(Robolectric.buildActivity(MainActivity.class).setup().get()));
        } finally {
            WeblabTestSupportProvider.setTreatment("WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924", null);
        }
    }

        /**
         * One bottom nav entry with only a title and a target URL; its other item fields are left
         * out.
         */
        private static Map<String, Object> item(String title, String url) {
        Map<String, Object> item = new HashMap<>();
        item.put("bottomNavItemTitle", title);
        item.put("bottomNavItemTargetUrl", url);
        return item;
    }

    private static int titleColour(BottomNavigationView view, int position) {
        // Reads the colour of the title's first ForegroundColorSpan, so the title must be Spanned
        // and carry at least one such span.
        Spanned title = (Spanned) view.getMenu().getItem(position).getTitle();
        return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static MShopWebFragmentGenerator page(String url) {
        // Wraps a URL as the web page that the controller's methods inspect.
        return new MShopWebFragmentGenerator(NavigationParameters.get(url));
    }
}
