package com.amazon.mShop.AB.utils;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a business-app link ({@code https://business.amazon.<tld>/abredir<path>}, whole or carried
 * in the query of another link) back into the shopping site's link {@code https://www.amazon.<tld><path>}.
 */
public final class ABUriUtility {

    private static final Pattern AB_LINK = Pattern.compile(
            "(https?://)business\\.(amazon\\.(?:com|ca|com\\.mx|co\\.uk|fr|de|es|it|co\\.jp|in))/abredir([^&#\\s]*)");

    private ABUriUtility() {
    }

    public static Uri getBusinessUriConverted(final Uri uri) {
        if (uri == null) {
            return null;
        }
        String link = uri.toString();
        if (!AB_LINK.matcher(link).lookingAt()) {
            final String query = uri.getQuery();
            if (query == null) {
                return uri;
            }
            link = query;
        }
        final Matcher matcher = AB_LINK.matcher(link);
        if (!matcher.find()) {
            return uri;
        }
        final String rest = matcher.group(3);
        return Uri.parse(matcher.group(1) + "www." + matcher.group(2) + (rest.startsWith("/") ? rest : "/" + rest));
    }
}
