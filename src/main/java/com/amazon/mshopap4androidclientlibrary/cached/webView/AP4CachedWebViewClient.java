/*
 * Serves a cached page from the app's bundled assets and reports its load outcomes as Nexus
 * metrics. Each resource request goes through a WebViewAssetLoader built for one domain and one
 * path prefix. The page-start, HTTP-error and resource-error callbacks publish a metric only when
 * the URL contains both the domain and the prefix, using parameters parsed from the view's current
 * URL. Navigation to https URLs on the same domain stays in this WebView, while other navigation
 * goes to MShopWebViewClient.
 */
package com.amazon.mshopap4androidclientlibrary.cached.webView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;

import com.amazon.mShop.error.WebResourceErrorAdapter;
import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.util.NexusLogger;
import com.amazon.mshopap4androidclientlibrary.util.UrlUtil;

import java.util.Map;

import org.apache.cordova.CordovaInterface;

public class AP4CachedWebViewClient extends MShopWebViewClient {
    final String TAG = "AP4CachedWebViewClient";
    WebViewAssetLoader assetLoader;
    /**
     * Used three ways: as the loader's domain, for the host match in navigation, and in the
     * substring filter for metrics.
     */
    final String domain;
    final String pathHandlerPrefixPath;

    public AP4CachedWebViewClient(String domain, String pathHandlerPrefixPath, CordovaInterface cordovaInterface, MASHWebView mashWebView, Context context) {
        super(cordovaInterface, mashWebView, null);
        this.assetLoader = new WebViewAssetLoader.Builder().setDomain(domain).addPathHandler(pathHandlerPrefixPath, new WebViewAssetLoader.AssetsPathHandler(context)).build();
        this.domain = domain;
        this.pathHandlerPrefixPath = pathHandlerPrefixPath;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null result means the loader had no match, and the WebView then fetches the request
        // itself; the parent's interception is never consulted here.
        return this.assetLoader.shouldInterceptRequest(request.getUrl());
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Counts a SUCCESS when the page starts, not when it finishes, and publishes it before the
        // parent handles the start.
        publishNexusMetrics(view.getUrl(), url, "BUNDLED_EAP_PAGE_LOAD", ResponseStatus.SUCCESS, null);
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // For example, a 404 with reason "Not Found" gives "HTTP_ERROR:404:Not Found".
        String exceptionMessage = "HTTP_ERROR:" + errorResponse.getStatusCode() + ":" + errorResponse.getReasonPhrase();
        publishNexusMetrics(view.getUrl(), String.valueOf(request.getUrl()), "BUNDLED_EAP_PAGE_LOAD", ResponseStatus.FAILURE, exceptionMessage);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceErrorAdapter error) {
        String exceptionMessage = "WEB_RESOURCE_ERROR:" + error.getDescription();
        // The request URL, not the page URL, decides whether a metric is sent, so failed
        // sub-resources under the prefix are reported too.
        publishNexusMetrics(view.getUrl(), String.valueOf(request.getUrl()), "BUNDLED_EAP_PAGE_LOAD", ResponseStatus.FAILURE, exceptionMessage);
        super.onReceivedError(view, request, error);
    }

    // Valid URLs on this view's domain are loaded in this WebView; all others go to the parent client.
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        if (!checkIfUrlInvalid(urlString) && isUrlOnDomain(Uri.parse(urlString))) {
            return false;
        }
        return super.shouldOverrideUrlLoading(view, urlString);
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false keeps the load in this WebView; an empty URL, or one off this domain or
        // not https, is left to the parent to decide.
        if (!checkIfUrlInvalid(request.getUrl().toString()) && isUrlOnDomain(request.getUrl())) {
            return false;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    private boolean isUrlOnDomain(Uri uri) {
        return uri != null && "https".equalsIgnoreCase(uri.getScheme()) && this.domain != null && this.domain.equalsIgnoreCase(uri.getHost());
    }

    public boolean shouldInterceptLoadRequest(MASHWebView mashWebView, String url, String method, byte[] data) {
        // Non-empty URLs get the parent's decision; a null or empty URL returns false without
        // reaching it.
        if (!checkIfUrlInvalid(url)) {
            return super.shouldInterceptLoadRequest(mashWebView, url, method, data);
        }
        return false;
    }

    private boolean checkIfUrlInvalid(String url) {
        return url == null || TextUtils.isEmpty(url);
    }

    private void publishNexusMetrics(String initialPageLoadUrl, String currentUrl, String metricName, ResponseStatus responseStatus, String exceptionMessage) {
        try {
            // Both values are matched as substrings anywhere in the URL, not as host and path.
            if (currentUrl.contains(this.domain) && currentUrl.contains(this.pathHandlerPrefixPath)) {
                // The parameters come from the view's current URL, not from the URL of the event,
                // split with "&" and "=".
                Map<String, String> nexusParamMap = UrlUtil.parseStringToKeyValueMap(initialPageLoadUrl, "&", "=");
                // A success goes out as an event; a failure goes out as an exception carrying the
                // message.
                if (responseStatus == ResponseStatus.SUCCESS) {
                    NexusLogger.logNexusEventFromHashParamMap(nexusParamMap, metricName, ActionType.COUNT, responseStatus);
                } else {
                    NexusLogger.logNexusExceptionFromHashParamMap(nexusParamMap, metricName, ActionType.COUNT, responseStatus, exceptionMessage, null);
                }
            }
        } catch (Exception e) {
            // Any Exception, such as a null currentUrl or domain or a failure while parsing or
            // logging, is logged and not rethrown, so metrics cannot break the WebView callbacks.
            Log.e("AP4CachedWebViewClient", "Exception occurred while publishing Nexus Metrics." + e);
        }
    }
}
