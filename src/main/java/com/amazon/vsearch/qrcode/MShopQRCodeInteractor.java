package com.amazon.vsearch.qrcode;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.vsearch.modes.url.UrlValidationResult;

/**
 * Decides whether a URL read from a code may be opened in the app: only https pages of the
 * store's own domains.
 */
public class MShopQRCodeInteractor {
    private static final String[] TRUSTED_DOMAINS = {"amazon.in", "amazon.com"};

    public UrlValidationResult validate(String url) {
        if (TextUtils.isEmpty(url)) {
            return new UrlValidationResult(UrlValidationResult.ErrorType.EMPTY_URL);
        }
        Uri uri = Uri.parse(url);
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return new UrlValidationResult(UrlValidationResult.ErrorType.INSECURE_SCHEME);
        }
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        for (String domain : TRUSTED_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return new UrlValidationResult(null);
            }
        }
        return new UrlValidationResult(UrlValidationResult.ErrorType.UNTRUSTED_HOST);
    }
}
