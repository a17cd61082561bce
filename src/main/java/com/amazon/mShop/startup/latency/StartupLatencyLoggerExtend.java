package com.amazon.mShop.startup.latency;

import android.webkit.WebView;

import com.amazon.mShop.latency.StartupLatencyLogger;

/**
 * The app's start-up logger, which also keeps what the first loaded page was (its URL, request id
 * and the web view's user agent) for the start-up latency report.
 */
public class StartupLatencyLoggerExtend extends StartupLatencyLogger {

    private volatile String mPageUrl;
    private volatile String mRequestId;
    private volatile String mUserAgent;

    /** Keeps the values of the first page loaded; later pages are ignored. */
    public synchronized void setPageLoadValues(WebView webView, String url, String requestId) {
        if (mPageUrl != null) {
            return;
        }
        mPageUrl = url;
        mRequestId = requestId;
        mUserAgent = webView != null ? webView.getSettings().getUserAgentString() : null;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}
