/*
 * Wraps the ad web view in a FrameLayout that spans the full width and is videoHeight pixels tall,
 * and hands that one layout out for the caller to place over the video. loadAd and both switch
 * methods post their work through runOnUiThread, so they may be called from any thread. When the
 * caller is already on the UI thread, that work runs at once.
 */
package com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager.InteractiveVideoAdsViewManager;
import com.amazon.mShop.web.MShopWebView;

/**
 * Shows the ad web view over the video area (the top videoHeight pixels) in portrait; in
 * landscape the video fills the screen and the ad layer hides.
 */
public class InteractiveVideoAdsViewManagerImpl implements InteractiveVideoAdsViewManager {
    private final Activity activity;
    private final FrameLayout renderingLayout;
    private final MShopWebView ivaWebView;

    public InteractiveVideoAdsViewManagerImpl(Activity activity, Context context, int videoHeight,
            MiniTVWebFragment fragment, MShopWebView ivaWebView, MShopWebView mainWebView) {
        this.activity = activity;
        this.ivaWebView = ivaWebView;
        renderingLayout = new FrameLayout(context);
        // Only the height is fixed, in pixels: with videoHeight 600, the layer matches its
        // parent's width and is 600 px tall.
        renderingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
        // A view can have only one parent, so ivaWebView must not already be attached elsewhere;
        // otherwise addView throws IllegalStateException.
        renderingLayout.addView(ivaWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads an ad page into the layer. */
    public void loadAd(String url) {
        activity.runOnUiThread(() -> ivaWebView.loadUrl(url));
    }

    @Override
    public View getRenderingLayout() {
        // The same instance is returned on every call, so the caller adds it to its hierarchy
        // once.
        return renderingLayout;
    }

    @Override
    public void switchToLandscape() {
        // GONE rather than INVISIBLE, so the hidden layer also gives up its space in landscape.
        activity.runOnUiThread(() -> renderingLayout.setVisibility(View.GONE));
    }

    @Override
    public void switchToPortrait() {
        activity.runOnUiThread(() -> renderingLayout.setVisibility(View.VISIBLE));
    }
}
