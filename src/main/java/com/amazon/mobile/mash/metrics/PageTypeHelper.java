/*
 * Classifies a URL's path into a metrics page type by checking rules in a fixed order: Home,
 * DetailPage, Checkout, Search, then Other as the fallback. The ref-marker handling from MASHUtil
 * is applied to the path first, and the globs come from MShopRuleConfig.
 */
package com.amazon.mobile.mash.metrics;

import android.net.Uri;

import com.amazon.mobile.mash.mshop.MShopRuleConfig;
import com.amazon.mobile.mash.urlrules.GlobPathMatcher;
import com.amazon.mobile.mash.util.MASHUtil;

import java.util.List;

/**
 * Page type of a store URL, for metrics: DetailPage, Checkout, Home, Search or Other.
 */
public class PageTypeHelper {
    protected PageTypeHelper() {
    }

    public static String getPageType(String url) {
        if (url == null) {
            return "Other";
        }
        final Uri uri = Uri.parse(url);
        final String path = MASHUtil.removeEverythingAfterRefMarker(uri.getPath());
        // An empty path, the root path or "/gp/aw" counts as Home before any glob is tried.
        if (path == null || path.isEmpty() || "/".equals(path) || "/gp/aw".equals(path)) {
            return "Home";
        }
        if (matches(MShopRuleConfig.UrlDestination.HOME, path)) {
            return "Home";
        }
        if (matches(MShopRuleConfig.UrlDestination.DETAIL, path)) {
            return "DetailPage";
        }
        if (matches(MShopRuleConfig.UrlDestination.CHECKOUT, path)) {
            return "Checkout";
        }
        // For example "/s" or "/s/query" gives Search, but "/search" does not and falls through to
        // Other.
        if ("/s".equals(path) || path.startsWith("/s/")) {
            return "Search";
        }
        return "Other";
    }

    private static boolean matches(String destination, String path) {
        // Only the three keys MShopRuleConfig fills are passed here, so the list is never null. A
        // new GlobPathMatcher is compiled for each glob on every call.
        final List<String> globs = MShopRuleConfig.getRulesConfig().get(destination);
        for (String glob : globs) {
            if (new GlobPathMatcher(glob).matches(path)) {
                return true;
            }
        }
        return false;
    }
}
