/*
 * Routes music deeplinks out of the shopping app into the music app. match turns the routing
 * request into a navigation request and accepts it when either music host matcher from UrlMatcher
 * matches. It then rejects it again if any matcher in Constants.EXCLUDED_MATCHERS also matches.
 * handle reads a weblab treatment to choose the launch condition and returns the proxy's launch
 * result, or false when no condition holds or an exception is caught.
 */
package com.amazon.mshop.musicdeeplink;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.Keep;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.details.FriendAppProxy;
import com.amazon.mShop.util.Util;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;
import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.mshop.musicdeeplink.util.Constants;
import com.amazon.mshop.musicdeeplink.util.UrlMatcher;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.service.ShopKitProvider;

import java.net.MalformedURLException;
import java.util.Objects;

/**
 * Routing rule that hands music deeplink URLs over to the Amazon Music app
 */
@Keep
public class DMMDeeplinkRoutingRule implements RoutingRule {

    private static final String TAG = "DMMDeeplinkRoutingRule";
    /**
     * Experiment read in handle without triggering; its treatment decides which launch condition
     * applies.
     */
    private static final String ROUTING_RULE_WEBLAB = "DM_ANDROID_MSHOP_DEEPLINK_ROUTING_RULE_1201267";

    @Override
    public boolean match(final RoutingRequest routingRequest) {
        boolean matched = false;
        final NavigationRequest navRequest = RoutingRequest.convertToSMASHNavRequest(routingRequest);

        // For example, any https path on music.amazon.de with a listed navigation type matches
        // here, but a /signup/ path on that host is then cancelled by the exclusion loop below.
        matched = UrlMatcher.MUSIC_HOST_MATCHER.matches(navRequest) ||
                UrlMatcher.MUSIC_APP_HOST_MATCHER.matches(navRequest);

        //Exclusion overrides inclusion if both match
        if (matched) {
            // One matching exclusion is enough, so the loop stops at the first and list order
            // never changes the result.
            for (NavigationRequestUrlMatcher excludedMatcher : Constants.EXCLUDED_MATCHERS) {
                if (excludedMatcher.matches(navRequest)) {
                    matched = false;
                    break;
                }
            }
        }

        return matched;
    }

    @Override
    public boolean handle(final RoutingRequest routingRequest) {
        final Uri uri = routingRequest.getUri();
        // A null URI throws here, outside the try, so it reaches the caller instead of being
        // logged and turned into false.
        Objects.requireNonNull(uri);
        final String url = uri.toString();
        final Context context = routingRequest.getContext();

        try {
            WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
            // Treatment T1, compared ignoring case, launches for a music URL or whenever the proxy
            // reports it can start the app. Any other treatment, including C passed as the
            // default, launches only for music URLs.
            if ("T1".
                    equalsIgnoreCase(weblabService.getTreatmentWithoutTrigger(ROUTING_RULE_WEBLAB, "C"))) {
                final FriendAppProxy musicProxy = UpdatedMusicAppProxy.getInstance();

                if (isAmazonMusicUrl(url) || musicProxy.isAbleToStartFriendApp(context)) {
                    return musicProxy.launchFriendApp(context, url);
                }
            } else {
                if (isAmazonMusicUrl(url)) {
                    final FriendAppProxy musicProxy = UpdatedMusicAppProxy.getInstance();
                    return musicProxy.launchFriendApp(context, url);
                }
            }

        } catch (final Exception ex) {
            // Log and fall back to the default behavior if launching the app/appstore fails
            Log.w(TAG, "Error while launching app/appstore (defaulting to mShop default behavior) - " + ex, ex);

        }

        return false;
    }

    private boolean isAmazonMusicUrl(final String url) {
        boolean isUrlMatched = false;
        if(!Util.isEmpty(url)) {
            final Uri parsedUrl = Uri.parse(url);
            try {
                // All three checks must hold: https scheme, Amazon host and a music subdomain. An
                // empty URL is never parsed, and a malformed one is logged; both give false.
                if(URLUtil.isHttpsUrl(url) &&
                        MASHUtil.isUrlFromAmazon(parsedUrl) &&
                        MASHUtil.checkSubdomain("music", parsedUrl)) {
                    isUrlMatched = true;
                }
            } catch (final MalformedURLException e) {
                Log.w(TAG, "Provided URL was malformed - " + e, e);
            }
        }

        return isUrlMatched;
    }
}
