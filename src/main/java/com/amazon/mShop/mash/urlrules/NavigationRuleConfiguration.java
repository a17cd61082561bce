package com.amazon.mShop.mash.urlrules;

import android.content.Context;

import com.amazon.mobile.mash.urlrules.NavigationDelegate;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The app's URL rules for navigations that do not come from a page: a request is handled when a
 * URL-interception routing rule registered with the navigation service claims it.
 */
public final class NavigationRuleConfiguration {
    private NavigationRuleConfiguration() {
    }

    public static NavigationDelegate getNavigationRuleEngine(final Context context) {
        return request -> {
            final NavigationService navigationService = ShopKitProvider.getServiceOrNull(NavigationService.class);
            if (navigationService == null || request.getUri() == null) {
                return false;
            }
            return navigationService.route(RoutingRequest.builder(context, RoutingRequest.RuleType.URL_INTERCEPTION)
                    .withUri(request.getUri())
                    .withSMASHNavType(request.getType())
                    .withNavigationStartTime(request.getNavigationStartTime())
                    .withOriginWebView(request.getWebView())
                    .build());
        };
    }
}
