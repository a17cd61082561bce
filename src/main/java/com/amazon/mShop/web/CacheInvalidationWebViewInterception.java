package com.amazon.mShop.web;

import android.net.Uri;

import java.util.Set;

/**
 * Drops the cache-invalidation marker the app adds to a store URL ("mshop-cache-bust") before
 * the URL is navigated to, so the marker never reaches the server twice.
 */
public class CacheInvalidationWebViewInterception {
    static final String CACHE_BUST_PARAMETER = "mshop-cache-bust";

    public Uri processUriForInvalidation(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return uri;
        }
        final Set<String> names = uri.getQueryParameterNames();
        if (!names.contains(CACHE_BUST_PARAMETER)) {
            return uri;
        }
        final Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : names) {
            if (!CACHE_BUST_PARAMETER.equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build();
    }
}
