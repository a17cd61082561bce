package com.amazon.mobile.mash;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.amazon.mobile.mash.api.MASHCordovaInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;

/**
 * The web view of the web container: a Cordova web view that keeps the state of the page it
 * loads (URL, headers, errors, jump-start, load timeout).
 */
public class MASHWebView extends SystemWebView {
    /**
     * A page that has not started within this time is reported as failed.
     */
    static final long LOAD_TIMEOUT_MS = 30_000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MASHCordovaInterface mCordovaInterface;
    private boolean mDestroyed;
    private boolean mReceivedError;
    private boolean mWebViewJumpStarted;
    private String mLoadingUrl;
    private String mOriginalUrl;
    private Map<String, String> mHttpHeaders;
    private final String mOriginalUserAgent;
    private Runnable mTimeout;

    public MASHWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MASHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOriginalUserAgent = getSettings().getUserAgentString();
    }

    /**
     * Creates the web view with its Cordova engine, ready for a client.
     */
    public MASHWebView(Context context, MASHCordovaInterface cordovaInterface) {
        this(context, (AttributeSet) null);
        mCordovaInterface = cordovaInterface;
        final CordovaWebViewImpl cordovaWebView = new CordovaWebViewImpl(new MASHWebViewEngine(this));
        // The plugins and preferences of the app's Cordova settings (res/xml/config.xml).
        final ConfigXmlParser config = new ConfigXmlParser();
        config.parse(context);
        cordovaWebView.init(cordovaInterface, config.getPluginEntries(), config.getPreferences());
    }

    public MASHCordovaInterface getMASHCordovaInterface() {
        return mCordovaInterface;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        clearTimeout();
        super.destroy();
    }

    public boolean hasReceivedError() {
        return mReceivedError;
    }

    public void setReceivedError(boolean receivedError) {
        mReceivedError = receivedError;
    }

    public boolean isWebViewJumpStarted() {
        return mWebViewJumpStarted;
    }

    public void setWebViewJumpStarted(boolean jumpStarted) {
        mWebViewJumpStarted = jumpStarted;
    }

    public String getOriginalUserAgent() {
        return mOriginalUserAgent;
    }

    /**
     * @return the URL first asked for in this web view
     */
    public String getOriginalUrl() {
        return mOriginalUrl != null ? mOriginalUrl : super.getOriginalUrl();
    }

    /**
     * @return the headers of the current load (Referer among them); empty when it was loaded without
     * headers
     */
    public Map<String, String> getHttpHeaders() {
        return mHttpHeaders;
    }

    public String getLoadingUrl() {
        return mLoadingUrl;
    }

    public void resetLoadingUrl() {
        mLoadingUrl = null;
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!url.startsWith("javascript:")) {
            startLoad(url, additionalHttpHeaders);
        }
        if (additionalHttpHeaders == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    /** Loads the page, marked as jump-started or not. */
    public void loadUrl(String url, boolean jumpStarted) {
        loadUrl(url, null, jumpStarted);
    }

    /** Loads the page with the headers, marked as jump-started or not. */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders, boolean jumpStarted) {
        setWebViewJumpStarted(jumpStarted);
        loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        startLoad(url, null);
        super.postUrl(url, postData);
    }

    private void startLoad(String url, Map<String, String> headers) {
        mLoadingUrl = url;
        if (mOriginalUrl == null) {
            mOriginalUrl = url;
        }
        mHttpHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
        mReceivedError = false;
        clearTimeout();
        mTimeout = () -> {
            if (!mDestroyed && mLoadingUrl != null && getWebViewClient() != null) {
                getWebViewClient().onReceivedError(this, android.webkit.WebViewClient.ERROR_TIMEOUT, "Timed out", mLoadingUrl);
            }
        };
        mHandler.postDelayed(mTimeout, LOAD_TIMEOUT_MS);
    }

    /**
     * Stops the load timeout; called when the page starts.
     */
    public void clearTimeout() {
        if (mTimeout != null) {
            mHandler.removeCallbacks(mTimeout);
            mTimeout = null;
        }
    }

    /**
     * @return the URI with the app's cache-busting parameter dropped
     */
    public Uri processUriForInvalidation(Uri uri) {
        return new com.amazon.mShop.web.CacheInvalidationWebViewInterception().processUriForInvalidation(uri);
    }
}
