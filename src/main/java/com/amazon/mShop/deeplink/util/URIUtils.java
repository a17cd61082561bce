package com.amazon.mShop.deeplink.util;

import android.net.Uri;

/**
 * URI checks of the link handling.
 */
public final class URIUtils {
    private URIUtils() {
    }

    /**
     * @return the URI when it is a hierarchical http(s) URI with a host, else null
     */
    public static Uri parseUri(Uri uri) {
        if (uri == null || uri.isOpaque() || uri.getHost() == null || uri.getScheme() == null) {
            return null;
        }
        final String scheme = uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        return "https".equals(scheme) || "http".equals(scheme) ? uri : null;
    }
}
