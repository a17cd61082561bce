/*
 * Stacks a store page's web view, a top-aligned indeterminate progress bar and, when asked, an
 * error view in one FrameLayout. The web view client reports page start, finish and history
 * changes through the public callbacks. Those callbacks keep the loading flag and the back state,
 * and ProgressManager reads the loading flag to show or hide the bar. Each show call first removes
 * any earlier error view, and a page start or reload also removes it.
 */
package com.amazon.mShop.web;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The frame around a store page: the web view, a progress bar while the page loads, and the
 * error view when it cannot be shown.
 */
public class MShopWebViewContainer extends FrameLayout {
    MShopWebView mWebView;
    final ProgressManager mProgressManager;
    private final ProgressBar mProgressBar;
    private LinearLayout mErrorView;
    private boolean mPageLoading;
    private boolean mCanGoBack;

    public MShopWebViewContainer(Context context, MShopWebView webView) {
        super(context);
        mWebView = webView;
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        // FrameLayout draws later children on top, so the bar, added after the web view, sits over
        // the page's top edge.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Created last, after mProgressBar is assigned, because update reaches the bar through the
        // container.
        mProgressManager = new ProgressManager(this);
    }

    public MShopWebView getWebView() {
        return mWebView;
    }

    public boolean isPageLoading() {
        return mPageLoading;
    }

    /**
     * A new load hides any error left over from the previous one.
     */
    public void onPageStarted(String url) {
        setPageLoading(true, url);
        hideError();
    }

    public void onPageFinished(String url) {
        // This only re-evaluates the bar and leaves mPageLoading as it is; setPageLoading with
        // false is what clears the flag.
        mProgressManager.update();
    }

    public void setPageLoading(boolean loading, String url) {
        mPageLoading = loading;
        mProgressManager.update();
    }

    /**
     * Caches the value the client reports, so canGoBack answers without asking the web view.
     */
    public void doUpdateVisitedHistory(boolean canGoBack) {
        mCanGoBack = canGoBack;
    }

    public boolean canGoBack() {
        return mCanGoBack;
    }

    /**
     * The web view is made visible again in case it was hidden. clearCache(true) also drops
     * disk-cached files before the reload.
     */
    public void reloadWebView(boolean clearCache) {
        hideError();
        mWebView.setVisibility(VISIBLE);
        if (clearCache) {
            mWebView.clearCache(true);
        }
        mWebView.reload();
    }

    public void showError(String failingUrl) {
        showErrorView("This page could not be loaded.", null);
    }

    public void showUnrecoverableError(int errorType) {
        showErrorView("This page cannot be shown (error " + errorType + ").", null);
    }

    public void showErrorWithUpgradeWebViewButton(int errorType, Intent upgradeIntent) {
        showErrorView("This page cannot be shown (error " + errorType + "). Update the web view to continue.", upgradeIntent);
    }

    /**
     * Removing any earlier error view first keeps repeated failures from stacking views. Added
     * last, the error view covers both the web view and the bar. With an upgrade intent the button
     * starts that intent; otherwise it reloads without clearing the cache.
     */
    private void showErrorView(String message, Intent upgradeIntent) {
        hideError();
        mErrorView = new LinearLayout(getContext());
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER);
        final TextView text = new TextView(getContext());
        text.setText(message);
        mErrorView.addView(text);
        final Button button = new Button(getContext());
        if (upgradeIntent != null) {
            button.setText("Update");
            button.setOnClickListener(v -> getContext().startActivity(upgradeIntent));
        } else {
            button.setText("Try again");
            button.setOnClickListener(v -> reloadWebView(false));
        }
        mErrorView.addView(button);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isShowingError() {
        return mErrorView != null;
    }

    private void hideError() {
        if (mErrorView != null) {
            removeView(mErrorView);
            mErrorView = null;
        }
    }

    /**
     * Shows the progress bar while the page loads, until it is visible.
     */
    static class ProgressManager {
        private final MShopWebViewContainer mContainer;
        MShopWebView mWebView;

        ProgressManager(MShopWebViewContainer container) {
            mContainer = container;
        }

        void update() {
            // The bar shows only while loading and while the page's progress is below 100; with no
            // web view set, the loading flag alone decides. Example: loading at progress 40 shows
            // the bar, and progress 100 hides it.
            final boolean visible = mContainer.mPageLoading
                    && (mWebView == null || mWebView.getProgress() < 100);
            mContainer.mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
