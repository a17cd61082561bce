package com.amazon.platform.extension.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * A page-load step of a web view: the view, the URL, and for errors the HTTP status code, for
 * script readiness the reason.
 */
public class PageLoadEvent {

    private final WebView mView;
    private final String mUrl;
    private final int mStatusCode;
    private final String mReason;

    public PageLoadEvent(WebView view, String url, int statusCode, String reason) {
        mView = view;
        mUrl = url;
        mStatusCode = statusCode;
        mReason = reason;
    }

    public WebView getView() {
        return mView;
    }

    public Context getContext() {
        return mView != null ? mView.getContext() : null;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The HTTP status of a page error, 0 otherwise. */
    public int getStatusCode() {
        return mStatusCode;
    }

    public String getReason() {
        return mReason;
    }
}
