/*
 * Compares the lc-main cookie of an https page with the app's current locale. When they differ, it
 * logs the mismatch and overwrites the cookie for the page's host.
 */
package com.amazon.shopkit.service.localization.impl.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.Keep;

import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.localization.util.LocaleMismatchHandler;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered LocaleMismatchHandler: the "lc-main" cookie of a store page must hold the app's
 * current locale (for example en_IN).
 */
@Keep
public class LocaleMismatchHandlerImpl implements LocaleMismatchHandler {
    static final String LANGUAGE_COOKIE = "lc-main";
    private static final String TAG = "LocaleMismatchHandler";

    @Override
    public void recordAndUpdateLanguageCookieIfMismatch(Context context, String url) {
        final Uri uri = Uri.parse(url);
        // URLs without a host or with a scheme other than https are ignored before any service
        // lookup.
        if (uri.getHost() == null || !"https".equalsIgnoreCase(uri.getScheme())) {
            return;
        }
        final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        if (localization == null || localization.getCurrentApplicationLocale() == null) {
            return;
        }
        final String appLocale = localization.getCurrentApplicationLocale().toString();
        final String cookieLocale = read(CookieManager.getInstance().getCookie(url));
        // A missing cookie reads as null, so it always counts as a mismatch and gets set.
        if (!appLocale.equals(cookieLocale)) {
            Log.i(TAG, "Language cookie " + cookieLocale + " of " + uri.getHost() + " set to " + appLocale);
            // Set on the scheme and host with path=/ rather than on the full URL, so it covers
            // every path of that host. Example: locale en_IN yields lc-main=en_IN; path=/.
            CookieManager.getInstance().setCookie("https://" + uri.getHost(), LANGUAGE_COOKIE + "=" + appLocale + "; path=/");
        }
    }

    private static String read(String cookies) {
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            // Splits only on the first '=', so a value containing '=' stays whole; names are
            // matched exactly after trimming spaces.
            final String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && LANGUAGE_COOKIE.equals(pair[0])) {
                return pair[1];
            }
        }
        return null;
    }
}
