package com.amazon.mobile.mash.util;

import android.net.Uri;
import android.webkit.CookieManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * URL checks of the web container: which pages belong to the store (and so may use the app's
 * bridges), ref markers, and the app cookie.
 */
public final class MASHUtil {
    /**
     * Store domains; a host is the store's when it is one of these or a subdomain of one.
     */
    static final List<String> STORE_DOMAINS = Collections.unmodifiableList(Arrays.asList(
            "amazon.com", "amazon.ca", "amazon.com.mx", "amazon.com.br", "amazon.co.uk", "amazon.de",
            "amazon.fr", "amazon.it", "amazon.es", "amazon.nl", "amazon.se", "amazon.pl", "amazon.com.tr",
            "amazon.ae", "amazon.sa", "amazon.eg", "amazon.in", "amazon.co.jp", "amazon.com.au",
            "amazon.sg", "amazon.cn", "amazon.com.be"));

    /**
     * Cookie every store page of the app carries.
     */
    static final String APP_COOKIE = "amzn-app-id";

    private static boolean sFileSchemeAllowed;

    private MASHUtil() {
    }

    /**
     * @return true for https (or http) URLs on a store domain; file URLs only when enabled for tests
     */
    public static boolean isUrlAllowed(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        final String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
        if ("file".equals(scheme)) {
            return sFileSchemeAllowed;
        }
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            return false;
        }
        return isUrlFromAmazon(uri);
    }

    public static boolean isUrlFromAmazon(Uri uri) {
        final String host = uri == null ? null : uri.getHost();
        if (host == null) {
            return false;
        }
        final String lower = host.toLowerCase(Locale.ROOT);
        for (String domain : STORE_DOMAINS) {
            if (checkSubdomain(lower, domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when the host is the domain or one of its subdomains
     */
    public static boolean checkSubdomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * @return true when the URL's host begins with the given subdomain label ("music" for
     *         music.amazon.de)
     * @throws MalformedURLException when the URI is no URL
     */
    public static boolean checkSubdomain(String subdomain, Uri uri) throws MalformedURLException {
        final String host = new URL(String.valueOf(uri)).getHost();
        return host != null && host.toLowerCase(Locale.ROOT).startsWith(subdomain + ".");
    }

    public static void enableFileSchemeUriForTesting(boolean enabled) {
        sFileSchemeAllowed = enabled;
    }

    /**
     * Drops the ref marker segment ("/ref=...") and what follows it from a path.
     */
    public static String removeEverythingAfterRefMarker(String path) {
        if (path == null) {
            return null;
        }
        final int index = path.indexOf("/ref=");
        return index >= 0 ? path.substring(0, index) : path;
    }

    public static boolean isMashCookiePresent(String url) {
        final String cookies = CookieManager.getInstance().getCookie(url);
        return cookies != null && cookies.contains(APP_COOKIE + "=");
    }
}
