/*
 * Handles the WebView's full-screen requests. onShowCustomView adds the page's view over the whole
 * activity and asks the orientation module to turn the screen, and onHideCustomView undoes both.
 * customView and customViewCallback hold the one view being shown between the two calls.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.mobile.mash.MASHWebChromeClient;
import com.amazon.mobile.mash.MASHWebView;

/**
 * Chrome of the miniTV page: a video the page puts in full screen covers the activity, and the
 * screen turns with it.
 */
public class MiniTVChromeClient extends MASHWebChromeClient {
    private final Activity activity;
    private final MiniTVOrientationModule orientationModule;
    private View customView;
    private CustomViewCallback customViewCallback;

    public MiniTVChromeClient(MiniTVWebFragment fragment, MASHWebView webView, Activity activity,
            MiniTVOrientationModule orientationModule) {
        super(webView);
        this.activity = activity;
        this.orientationModule = orientationModule;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one full-screen view is allowed at a time, so a second request is refused at once
        // through its own callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        // The next step adds the view to the window's decor view, so it covers the whole activity
        // and not just the web view.
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (orientationModule != null) {
            orientationModule.changeActivityOrientation(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with nothing shown is ignored.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        // The view is removed and the field cleared before the callback runs, so a show made from
        // inside the callback is accepted.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        // false reverses the orientation change made when the view was shown.
        if (orientationModule != null) {
            orientationModule.changeActivityOrientation(false);
        }
    }
}
