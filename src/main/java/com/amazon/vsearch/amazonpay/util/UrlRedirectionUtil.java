package com.amazon.vsearch.amazonpay.util;

import android.net.Uri;
import android.view.View;

import com.amazon.vsearch.amazonpay.helpers.A9VSAmazonPayConstants;

/**
 * Store URLs read from codes: which may be opened directly, and their tracking parameters.
 */
public class UrlRedirectionUtil {

    /** An https URL whose host is one of the store's domains. */
    public static boolean isQrStringEligible(String qr) {
        if (qr == null || !qr.startsWith(A9VSAmazonPayConstants.HTTPS_PREFIX)) {
            return false;
        }
        String host = Uri.parse(qr).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : A9VSAmazonPayConstants.UrlSchemesEligibleForRedirection) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static String appendQueryParameter(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /**
     * The payment page is a web page that the app would warm up here; loading pages is the web
     * view's work, so nothing is fetched before the user scans.
     */
    public void prefetchEAP(View view) {
    }
}
