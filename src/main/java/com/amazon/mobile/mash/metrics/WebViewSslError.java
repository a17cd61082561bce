/*
 * Turns a WebView SSL primary error code into the string reported as a metric value.
 */
package com.amazon.mobile.mash.metrics;

import android.net.http.SslError;

/**
 * Metric value of an SSL error code.
 */
public class WebViewSslError {
    private final int mPrimaryError;

    public WebViewSslError(int primaryError) {
        mPrimaryError = primaryError;
    }

    public String getMetricValue() {
        switch (mPrimaryError) {
            case SslError.SSL_NOTYETVALID:
                return "SSL_NOTYETVALID";
            case SslError.SSL_EXPIRED:
                return "SSL_EXPIRED";
            case SslError.SSL_IDMISMATCH:
                return "SSL_IDMISMATCH";
            case SslError.SSL_UNTRUSTED:
                return "SSL_UNTRUSTED";
            case SslError.SSL_DATE_INVALID:
                return "SSL_DATE_INVALID";
            case SslError.SSL_INVALID:
                return "SSL_INVALID";
            default:
                // A code with no case here, for example 9, gives "SSL_UNKNOWN_9", so unexpected
                // codes stay distinct in the metrics.
                return "SSL_UNKNOWN_" + mPrimaryError;
        }
    }
}
