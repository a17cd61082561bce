package com.amazon.mShop.mash.urlrules;

import android.content.Context;

import com.amazon.mobile.mash.urlrules.NavigationDelegate;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The app's navigation rules for native callers: a navigation request goes to the URL interception
 * routing rules, as a page's own navigations do.
 */
public final class NavigationRuleConfiguration {

    private NavigationRuleConfiguration() {
    }

    /** The rule engine for navigations started in context; it answers whether a rule took the request. */
    public static NavigationDelegate getNavigationRuleEngine(final Context context) {
        return request -> request.getUri() != null && ShopKitProvider.getService(NavigationService.class).route(
                RoutingRequest.builder(context, RoutingRequest.RuleType.URL_INTERCEPTION)
                        .withUri(request.getUri())
                        .withSMASHNavType(request.getType())
                        .withNavigationOrigin(new NavigationOrigin(NavigationRuleConfiguration.class))
                        .withNavigationStartTime(request.getNavigationStartTime())
                        .withOriginWebView(request.getWebView())
                        .build());
    }
}
