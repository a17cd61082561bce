package com.amazon.atvin.sambha.mwebinmshop.utils;

import com.amazon.atvin.sambha.mwebinmshop.matchers.MiniTVNavigationRequestPathMatcher;
import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;
import com.amazon.platform.navigation.api.routing.RoutingRequest;

/**
 * The URL matchers of the miniTV pages (https, amazon.in; the path is matched on its first two
 * segments): miniTV Lite pages (/minitv-lite...), the watch page of the store (/minitv/watch...)
 * and every other miniTV page (/minitv/...).
 */
public final class PatternMatcherUtil {
    private static final String HOST = "(www\\.)?amazon\\.in";

    private PatternMatcherUtil() {
    }

    public static NavigationRequestUrlMatcher getPatternMatcherForMiniTVLite(RoutingRequest request) {
        return matcher("/minitv-lite**");
    }

    public static NavigationRequestUrlMatcher getPatternMatcherForMiniTVGM(RoutingRequest request) {
        return matcher("/minitv/watch");
    }

    public static NavigationRequestUrlMatcher getPatternMatcherForMiniTV(RoutingRequest request) {
        return matcher("/minitv**");
    }

    private static NavigationRequestUrlMatcher matcher(String path) {
        return new MiniTVNavigationRequestPathMatcher.MiniTVNavigationRuleBuilder()
                .setScheme("https")
                .setHost(HOST)
                .setPath(path)
                .build();
    }
}
