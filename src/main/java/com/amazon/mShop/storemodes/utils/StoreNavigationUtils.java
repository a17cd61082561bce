package com.amazon.mShop.storemodes.utils;

import android.content.Context;
import android.net.Uri;

import com.amazon.mShop.util.NavigationOriginUtil;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import org.apache.commons.lang3.StringUtils;

/**
 * StoreNavigationUtils provides helper functions for reading Navigation Requests and routing URLs
 * through the navigation service.
 */
public class StoreNavigationUtils {

  private StoreNavigationUtils() {}

  /**
   * Gets the intercepted link out of a Navigation Request.
   *
   * @param navigationRequest - Navigation Request from UriRouter
   * @return - String, or null if there is no link
   */
  public static String urlFromNavigationRequest(NavigationRequest navigationRequest) {
    // An empty URI string is treated the same as no URI, so callers get either null or a non-empty
    // link.
    if (navigationRequest == null || navigationRequest.getUri() == null || StringUtils.isEmpty(navigationRequest.getUri().toString())) {
      return null;
    }

    return navigationRequest.getUri().toString();
  }

  /**
   * Gets the context out of a Navigation Request.
   *
   * @param navigationRequest - Navigation Request from UriRouter
   * @return - Context, or null if there is none
   */
  public static Context contextFromNavigationRequest(NavigationRequest navigationRequest) {
    if (navigationRequest == null || navigationRequest.getContext() == null) {
      return null;
    }

    return navigationRequest.getContext();
  }

  /**
   * Routes the request, falling back to a webview if it is not routed.
   *
   * @param context - Android context
   * @param uri - Url to route
   */
  public static void route(Context context, Uri uri) {
    // The origin is built with no source view and this class as the caller.
    NavigationOrigin tag = NavigationOriginUtil.getNavigationOrigin(null, StoreNavigationUtils.class);

    NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
    RoutingRequest routingRequest =
      RoutingRequest.builder(context, RoutingRequest.RuleType.URL_INTERCEPTION)
        .withUri(uri)
        .withSMASHNavType(NavigationType.USER_NAV)
        .withNavigationOrigin(tag)
        .withNavigationStartTime(System.currentTimeMillis())
        .build();

    // route returns false when no URL rule handled the URI. Only then is it opened in a webview.
    if (!navigationService.route(routingRequest)) {
      WebUtils.openWebview(context, uri.toString());
    }
  }

  /**
   * Routes the request, falling back to a webview if it is not routed.
   *
   * @param navigationRequest - Navigation Request
   */
  public static void route(NavigationRequest navigationRequest) {
    // navigationRequest and its URI must be non-null; the fallback calls getUri().toString().
    NavigationOrigin tag = NavigationOriginUtil.getNavigationOrigin(null, StoreNavigationUtils.class);

    NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
    RoutingRequest routingRequest =
      RoutingRequest.builder(navigationRequest.getContext(), RoutingRequest.RuleType.URL_INTERCEPTION)
        .withUri(navigationRequest.getUri())
        .withSMASHNavType(navigationRequest.getType())
        .withNavigationOrigin(tag)
        .withNavigationStartTime(System.currentTimeMillis())
        .withOriginWebView(navigationRequest.getWebView())
        .build();

    if (!navigationService.route(routingRequest)) {
      WebUtils.openWebview(navigationRequest.getContext(), navigationRequest.getUri().toString());
    }
  }
}
