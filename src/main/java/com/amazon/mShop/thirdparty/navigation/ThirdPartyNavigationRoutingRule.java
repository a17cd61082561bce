/*
 * Routing rule that decides whether a navigation opens in an in-app third-party browser and then
 * launches it. match checks two experiment treatments and sends the navigation on only when
 * MASHUtil does not allow the URI. handle builds an InAppBrowserNavigationRequest from the routing
 * request, pairs it with a callback whose metric recorder is fixed to BrowserType.CCT, and passes
 * both to the ThirdPartyNavigation service. Caller and launch type come from the origin WebView
 * and the navigation origin.
 */
package com.amazon.mShop.thirdparty.navigation;

import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.mash.plugin.MShopMASHFileAccessController;
import com.amazon.mShop.thirdparty.navigation.api.BrowserType;
import com.amazon.mShop.thirdparty.navigation.api.DismissButtonStyle;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationRequest;
import com.amazon.mShop.thirdparty.navigation.api.LaunchType;
import com.amazon.mShop.thirdparty.navigation.api.ThirdPartyNavigation;
import com.amazon.mShop.webview.ConfigurableWebView;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

@Keep
public class ThirdPartyNavigationRoutingRule implements RoutingRule {

    /**
     * Origin URI, compared as an exact string, that makes getLaunchType report
     * SSNAP_URL_INTERCEPTION.
     */
    private static final String SSNAP_ORIGIN_URI = "class://com.amazon.mobile.ssnap.modules.AppNavigationModule";

    @Override
    public boolean match(final RoutingRequest request) {
        final WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        // "C" is passed as the default treatment.
        String weblabTreatment = weblabService.getTreatmentWithTrigger("MASH_ANDROID_751423", "C");

        // Only treatments other than C and T1 go on. Because of short-circuit evaluation, the
        // second experiment in isCCTEnabled is queried only when this first check passes.
        if ("C".equals(weblabTreatment) || "T1".equals(weblabTreatment) || !isCCTEnabled()) {
            return false;
        }

        final Uri uri = request.getUri();
        // If the URL is allowed by Open In Embedded Browser, do not intercept it
        if ("T3".equals(weblabTreatment) && MShopMASHFileAccessController.getInstance().isOpenInEmbeddedBrowserAllowed(uri.toString())) {
            return false;
        }

        // URIs that MASHUtil allows stay with in-app handling; all others are claimed by this
        // rule.
        return !MASHUtil.isUrlAllowed(uri);
    }

    private boolean isCCTEnabled() {
        final WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        String weblabTreatment = weblabService.getTreatmentWithTrigger("MASH_ANDROID_713502", "C");
        // Only C and T1 count as disabled, so any other value, including an unexpected one,
        // enables the feature.
        return !"C".equals(weblabTreatment) && !"T1".equals(weblabTreatment);
    }

    @Override
    public boolean handle(final RoutingRequest request) {
        NavigationOrigin navOrigin = request.getNavigationOrigin();

        // The navigation origin may be null, in which case both getCaller and getLaunchType get a
        // null originUri.
        Uri originUri = null;
        if (navOrigin != null) {
            originUri = navOrigin.getOriginUri();
        }

        // The start time is taken in wall-clock milliseconds here, and the callback constructor
        // turns it into an uptime anchor. The request sets EXTERNAL as its fallback browser type.
        InAppBrowserNavigationRequest browserNavigationRequest = new InAppBrowserNavigationRequest.Builder()
                .withContext(request.getContext())
                .withCallerIdentifier(getCaller(request, originUri))
                .withLaunchType(getLaunchType(request, originUri))
                .withNavigationStartTime(System.currentTimeMillis())
                .withTargetUrl(request.getUri().toString())
                .withDismissButtonStyle(DismissButtonStyle.CLOSE)
                .withFallbackBrowserType(BrowserType.EXTERNAL)
                .build();

        // The recorder is built from the same request, so its dimensions match what the callback
        // reports on.
        InAppBrowserNavigationCallbackImpl inAppBrowserNavigationCallback = new InAppBrowserNavigationCallbackImpl(browserNavigationRequest, new InAppBrowserMetricRecorder(BrowserType.CCT, browserNavigationRequest));

        final ThirdPartyNavigation thirdPartyNavigation = ShopKitProvider.getService(ThirdPartyNavigation.class);
        thirdPartyNavigation.openInApp3pBrowser(browserNavigationRequest, inAppBrowserNavigationCallback);

        // Returns true once the request has been handed to the service; the outcome arrives later
        // through the callback.
        return true;
    }

    @VisibleForTesting
    String getCaller(final RoutingRequest routingRequest, Uri originUri) {
        final WebView originWebView = routingRequest.getOriginWebView();
        String caller;
        // Priority order: the URL of an origin WebView that is not a ConfigurableWebView, then the
        // origin URI, then "unknown". A ConfigurableWebView origin always falls through to the
        // origin URI.
        if (originWebView != null && !(originWebView instanceof ConfigurableWebView) && originWebView.getUrl() != null) {
            caller = originWebView.getUrl();
        } else if (originUri != null) {
            caller = originUri.toString();
        } else {
            caller = "unknown";
        }

        return caller;
    }

    @VisibleForTesting
    LaunchType getLaunchType(final RoutingRequest request, final Uri originUri) {
        LaunchType launchType = LaunchType.OTHER;

        final WebView originWebView = request.getOriginWebView();
        // The SSNAP origin check wins over the WebView type, and MASHWebView is checked before
        // ConfigurableWebView. Anything else, including a null WebView, stays OTHER.
        if (originUri != null && SSNAP_ORIGIN_URI.equals(originUri.toString())) {
            launchType = LaunchType.SSNAP_URL_INTERCEPTION;
        } else if (originWebView instanceof MASHWebView) {
            launchType = LaunchType.MASH_URL_INTERCEPTION;
        } else if (originWebView instanceof ConfigurableWebView) {
            launchType = LaunchType.CWV_URL_INTERCEPTION;
        }

        return launchType;
    }
}
