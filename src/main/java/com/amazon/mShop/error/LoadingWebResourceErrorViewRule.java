package com.amazon.mShop.error;

import android.content.Context;
import android.webkit.WebView;

import com.amazon.mobile.error.log.AppError;
import com.amazon.mobile.error.view.AppErrorViewRule;

/**
 * Shows an error view for main-frame errors of a page whose web view is still on screen.
 */
public class LoadingWebResourceErrorViewRule implements AppErrorViewRule {
    private final Context mContext;
    private final WebView mWebView;

    public LoadingWebResourceErrorViewRule(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    @Override
    public boolean shouldShowErrorView(AppError error) {
        return error.isMainFrame() && mWebView != null && mWebView.getParent() != null && mContext != null;
    }
}
