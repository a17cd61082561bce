package com.amazon.mShop.mash.plugin;

import android.net.Uri;

import com.amazon.mobile.mash.util.MASHUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which outside pages the web container may show itself, and where a page may send the user
 * after the in-app browser closes.
 */
public final class MShopMASHFileAccessController {
    /**
     * Partner hosts whose pages open in the embedded browser instead of a Custom Tab.
     */
    static final Set<String> EMBEDDED_BROWSER_HOSTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "amazonpay.in", "www.amazonpay.in", "pay.amazon.in")));
    private static final MShopMASHFileAccessController INSTANCE = new MShopMASHFileAccessController();

    private MShopMASHFileAccessController() {
    }

    public static MShopMASHFileAccessController getInstance() {
        return INSTANCE;
    }

    public boolean isOpenInEmbeddedBrowserAllowed(String url) {
        final Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
                && EMBEDDED_BROWSER_HOSTS.contains(uri.getHost().toLowerCase(Locale.ROOT));
    }

    /**
     * @return true only for https store pages
     */
    public boolean isRedirectUrlAllowedAfterClosingInAppBrowser(String url) {
        final Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && MASHUtil.isUrlAllowed(uri);
    }
}
