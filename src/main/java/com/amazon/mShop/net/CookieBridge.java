package com.amazon.mShop.net;

import android.content.Context;
import android.webkit.CookieManager;

import com.amazon.mShop.util.ActivityUtils;

/**
 * Reads the cookies the web store set for the gateway.
 */
public final class CookieBridge {

    static final String SESSION_ID_COOKIE = "session-id";
    static final String UBID_COOKIE = "ubid-main";

    private CookieBridge() {
    }

    /** The web session id, or null when there is no session yet. */
    public static String getCurrentSessionId() {
        return getCookie(ActivityUtils.getHTMLGatewayUrl(null), SESSION_ID_COOKIE);
    }

    /** The browser id the web store set, or null before the first page. */
    public static String getUbidCookie(Context context) {
        return getCookie(ActivityUtils.getHTMLGatewayUrl(null), UBID_COOKIE);
    }

    static String getCookie(String url, String name) {
        final String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            final int equals = cookie.indexOf('=');
            if (equals > 0 && cookie.substring(0, equals).trim().equals(name)) {
                return cookie.substring(equals + 1).trim();
            }
        }
        return null;
    }
}
