/*
 * Jump-start requests are stored as URL-to-headers entries in an insertion-ordered map that holds
 * at most ten. A later getJumpStartedWebViewData call for the same URL consumes the entry and
 * builds a web view for the activity that is already loading it. All three methods synchronize on
 * the instance, so registering and consuming URLs from different threads do not interleave.
 */
package com.amazon.mShop.mash.jumpstart;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mShop.mash.api.MShopMASHJumpStartService;
import com.amazon.mShop.mash.api.WebViewData;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mobile.mash.api.MASHCordovaInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registered MShopMASHJumpStartService: remembers the URLs to jump-start (with their headers)
 * and starts loading one in a web view as soon as an activity asks for it.
 */
@Keep
public class MShopMASHJumpStartServiceImpl implements MShopMASHJumpStartService {
    private static final int MAX_PENDING = 10;
    /**
     * An eleventh URL evicts the oldest entry. Registering a URL again replaces its headers but
     * keeps its original position, because an insertion-ordered LinkedHashMap does not reorder a
     * key when it is put again.
     */
    private final Map<String, Map<String, String>> mPending = new LinkedHashMap<String, Map<String, String>>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Map<String, String>> eldest) {
            return size() > MAX_PENDING;
        }
    };

    @Override
    public synchronized void jumpStart(String url) {
        mPending.put(url, Collections.<String, String>emptyMap());
    }

    @Override
    public synchronized void jumpStartWithHeaders(String url, Map<String, String> headers) {
        // The headers are copied, so later changes to the caller's map do not reach the stored
        // request.
        mPending.put(url, new HashMap<>(headers));
    }

    @Override
    public synchronized WebViewData getJumpStartedWebViewData(String url, Activity activity) {
        // The entry is removed before the activity check, so the URL is consumed even when null is
        // returned because the activity is not an AppCompatActivity.
        final Map<String, String> headers = mPending.remove(url);
        if (headers == null || !(activity instanceof AppCompatActivity)) {
            return null;
        }
        final MShopWebMigrationFragment<?> fragment = MShopWebMigrationFragment.newInstance(null);
        final MShopWebView webView = new MShopWebView(activity, new MASHCordovaInterface((AppCompatActivity) activity, fragment));
        final MShopWebViewClient client = new MShopWebViewClient(webView.getMASHCordovaInterface(), webView);
        webView.setWebViewClient(client);
        // The view is marked as jump-started before loadUrl starts loading with the stored
        // headers, which are empty for a plain jumpStart.
        webView.setWebViewJumpStarted(true);
        webView.loadUrl(url, headers);
        return new WebViewData(webView, client);
    }
}
