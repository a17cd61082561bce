package com.amazon.mobile.mash.urlrules;

import android.content.Context;
import android.net.Uri;

import com.amazon.mobile.mash.MASHWebView;

/**
 * A navigation a MASH web view is about to make, handed to the navigation delegate.
 */
public class NavigationRequest {
    private final Uri mUri;
    private final NavigationType mType;
    private final long mNavigationStartTime;
    private final MASHWebView mWebView;
    private final String mMethod;
    private final byte[] mBody;

    public NavigationRequest(Uri uri, NavigationType type, long navigationStartTime, MASHWebView webView) {
        this(uri, type, navigationStartTime, webView, "GET", null);
    }

    public NavigationRequest(Uri uri, NavigationType type, long navigationStartTime, MASHWebView webView,
                             String method, byte[] body) {
        mUri = uri;
        mType = type;
        mNavigationStartTime = navigationStartTime;
        mWebView = webView;
        mMethod = method;
        mBody = body;
    }

    public Uri getUri() {
        return mUri;
    }

    public NavigationType getType() {
        return mType;
    }

    public long getNavigationStartTime() {
        return mNavigationStartTime;
    }

    public MASHWebView getWebView() {
        return mWebView;
    }

    /** The context of the web view the navigation comes from, or null without one. */
    public Context getContext() {
        return mWebView == null ? null : mWebView.getContext();
    }

    public String getMethod() {
        return mMethod;
    }

    public byte[] getBody() {
        return mBody;
    }
}
