/*
 * Launches MainActivity with a cart link and sends further links with newIntent, reading the
 * result from the navigation service's last event each time. A cart-page link must leave the Cart
 * tab showing only its root, the WEB_CART page, even after another page was pushed onto it, while
 * an add-to-cart link opens as a plain web page. The main looper is idled after each step so
 * navigation finishes first.
 */
package com.amazon.mShop.routingRules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationState;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The registered cart deep-link rule: a link to the cart page shows the Cart tab at its root, the
 * cart page, also from a page deeper in that tab; other cart paths open as web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CartLinkTest {

    @Test
    public void aCartLinkShowsTheCartPageAtTheRootOfTheCartTab() {
        // The cart link is the launch intent, so the activity's first navigation is routed by the
        // cart rule.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                link("https://www.amazon.com/gp/cart/view.html?ref_=nav_cart")).setup();
        idle();
        assertEquals("CART", shown().getStackName());
        assertEquals("WEB_CART", ((ContentTypeProvider) shown().getLocation().getNavigable()).getContentType());

        // Pushes a product page onto the shown Cart tab so the next link starts from deeper in
        // that tab.
        ShopKitProvider.getService(AppCXService.class).getApp()
                .push(new MShopWebFragmentGenerator(NavigationParameters.get("https://127.0.0.1/dp/B00CART")));
        idle();
        // The path here is upper case; it must still be routed as the cart page.
        home.newIntent(link("https://www.amazon.com/GP/CART/view.html"));
        idle();
        assertEquals("WEB_CART", ((ContentTypeProvider) shown().getLocation().getNavigable()).getContentType());
        // One entry in the CART stack shows the pushed product page was removed, not kept under
        // the cart page.
        assertEquals(1, ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getNavStateSnapshotForAllGroups().get(BottomTabStack.NAME).get(BottomTabStack.CART.name()).size());

        home.newIntent(link("https://www.amazon.com/gp/cart/add-to-cart.html?ASIN=B00CART"));
        idle();
        // The add-to-cart path is shown as a web page generator rather than the cart page.
        assertTrue("not the cart page", shown().getLocation().getNavigable() instanceof MShopWebFragmentGenerator);
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static NavigationState shown() {
        // The final state of the last navigation event is what is on screen after the previous
        // step.
        return ShopKitProvider.getService(NavigationService.class).getLastEvent().getFinalNavigationState();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
