/*
 * Routing rule that matches a request whose URI path equals the cart path, ignoring case, and
 * handles it by switching to the Cart bottom tab and then popping that tab's stack to its root.
 * The pop runs only after the switch reports success, so it acts on the tab that is now shown.
 */
package com.amazon.mShop.routingRules.publicurl;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.cart.web.WebCartFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Deep-link rule: a link to the cart page shows the Cart tab at its root, the cart page.
 */
@Keep
public class CartURLProcessorMigration implements RoutingRule {

    @Override
    public boolean match(RoutingRequest request) {
        final Uri uri = request.getUri();
        // A null URI never matches, and only the path is compared, so any host or query with the
        // cart path matches.
        return uri != null && WebCartFragmentGenerator.CART_PATH.equalsIgnoreCase(uri.getPath());
    }

    @Override
    public boolean handle(RoutingRequest request) {
        final NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
        final NavigationStackInfo cart = new NavigationStackInfo(BottomTabStack.NAME, BottomTabStack.CART.name());
        navigationService.switchLocation(cart, new NavigationOrigin(CartURLProcessorMigration.class),
                new NavigationStateChangeResultHandler() {
                    @Override
                    public void onSuccess(Bundle resultData) {
                        navigationService.popToRoot(cart, null);
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                });
        // Returns true at once, before the switch finishes, so the request counts as handled even
        // if onError runs later.
        return true;
    }
}
