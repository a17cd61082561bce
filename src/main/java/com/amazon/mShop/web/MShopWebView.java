package com.amazon.mShop.web;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.mobile.mash.api.MASHCordovaInterface;

/**
 * The app's web view for store pages.
 */
public class MShopWebView extends NestedScrollingChildWebView {
    private boolean mRequestIntercepted;

    public MShopWebView(Context context, MASHCordovaInterface cordovaInterface) {
        super(context, cordovaInterface);
    }

    /** A web view for a page of the fragment (with the fragment's Cordova host). */
    public static MShopWebView newInstance(Context context, com.amazon.mobile.mash.MASHWebFragment fragment,
            android.util.AttributeSet attrs) {
        return new MShopWebView(context, fragment.getMASHCordovaInterface());
    }

    /**
     * Marks that the last navigation was taken over by a routing rule instead of loading here.
     */
    public void setRequestIntercepted(boolean requestIntercepted) {
        mRequestIntercepted = requestIntercepted;
    }

    public boolean isRequestIntercepted() {
        return mRequestIntercepted;
    }

    public void setJumpStarted(boolean jumpStarted) {
        setWebViewJumpStarted(jumpStarted);
    }

    /**
     * Runs the task with the current URL once the page's next frame has been drawn.
     */
    public void measureTimeToPaint(UrlProcessingTask task) {
        final String url = getUrl();
        postOnAnimation(() -> task.execute(url));
    }

    /**
     * Work done with the URL of a painted page.
     */
    public abstract static class UrlProcessingTask extends AsyncTask<String, Void, Void> {
    }
}
