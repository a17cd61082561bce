/*
 * Extends the base MASH WebView client with the app's page-load tracking, request interception,
 * navigation filtering and error handling. Requests pass through `shouldInterceptRequest`, which
 * tries the parent's response, then the assets cache, then the preload proxy. The page lifecycle
 * callbacks (`onPageStarted`, `onLoadResource`, `onPageCommitVisible`, `onPageFinished`) update
 * per-page flags and fire events on a dispatcher shared by all instances. Network, SSL and HTTP
 * failures are classified into cs1/cs2/cs3/cs10/cs11 keys, with a `-resource` suffix for
 * non-main-frame errors. Each is logged as an operational metric and a counter metric, and may
 * show an error view through the container set by `setWebViewContainer`.
 */
package com.amazon.mShop.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.AmazonProgressDialog;
import com.amazon.mShop.android.lib.R;
import com.amazon.mShop.assetscache.api.AssetsCacheHolder;
import com.amazon.mShop.autorefresh.utils.AutoAppRefreshProviderUtil;
import com.amazon.mShop.contextualActions.utilities.PinchToZoomMetricsLogger;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.error.AppErrorUtil;
import com.amazon.mShop.error.HttpResponseError;
import com.amazon.mShop.error.HttpResponseErrorViewRule;
import com.amazon.mShop.error.LoadingWebResourceError;
import com.amazon.mShop.error.LoadingWebResourceErrorViewRule;
import com.amazon.mShop.error.MshopWebResourceErrorAdapter;
import com.amazon.mShop.error.WebResourceErrorAdapter;
import com.amazon.mShop.latency.LatencyEvent;
import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mShop.mash.PageTypeHelper;
import com.amazon.mShop.navigation.AppStartNavigationListenersUtil;
import com.amazon.mShop.net.NetInfo;
import com.amazon.mShop.ntl.NativeTransitionLatencyLogger;
import com.amazon.mShop.scope.app.RetailScopeHolder;
import com.amazon.mShop.scope.web.MShopWebScope;
import com.amazon.mShop.scope.web.WebViewClientDependency;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.startup.latency.StartupLatencyLoggerExtend;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mShop.util.ScanItUtils;
import com.amazon.mShop.util.UIUtils;
import com.amazon.mShop.util.Util;
import com.amazon.mobile.error.log.AppErrorLogException;
import com.amazon.mobile.error.log.SceneIdHolder;
import com.amazon.mobile.error.view.AppErrorViewException;
import com.amazon.mobile.mash.MASHRewriterDelegate;
import com.amazon.mobile.mash.MASHWebFragment;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.MASHWebViewClient;
import com.amazon.mobile.mash.loggingframework.MASHLogger;
import com.amazon.mobile.mash.metrics.SMASHMarkers;
import com.amazon.mobile.mash.metrics.SMASHMetricEnum;
import com.amazon.mobile.mash.metrics.SMASHMetricsUtil;
import com.amazon.mobile.mash.metrics.WebViewSslError;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.mobile.mash.util.NetworkUtil;
import com.amazon.mshop.startup.latency.deeplink.DeeplinkLatencyUtil;
import com.amazon.platform.extension.web.PageLoadEventDispatcher;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.webview.proxy.api.WebViewProxyingService;
import com.google.common.collect.ImmutableMap;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.cordova.CordovaInterface;

public class MShopWebViewClient extends MASHWebViewClient {

    /**
     * Static, so one dispatcher is shared by every client instance and by the static nested paint
     * task, which has no outer instance.
     */
    static final PageLoadEventDispatcher PAGE_LOAD_EVENT_DISPATCHER = new PageLoadEventDispatcher();

    private MShopWebViewContainer mWebViewContainer;
    private AmazonProgressDialog mProgressDialog;
    /**
     * True once a non-blank page finishes loading; cleared again when a non-blank page starts,
     * while `about:blank` loads leave it unchanged.
     */
    private boolean mIsPageLoadFinished = false;
    /**
     * URI of the page most recently reported by `onPageStarted`, compared against each loaded
     * resource in `onLoadResource`.
     */
    private Uri mCurrentPage;
    /**
     * Set on page start and cleared after the first differing resource fires the JavaScript-ready
     * event, so that event fires at most once per page load.
     */
    private boolean mJavascriptReadyPending;
    /**
     * Reset at page start and on refresh, and set by `onPageCommitVisible`; read through
     * `didPageCommitVisible()`.
     */
    private boolean mDidPageCommitVisible;
    /**
     * Headers of the most recent response returned by the parent's interception; any intercepted
     * request overwrites them, and `onPageFinished` reads the request id from them.
     */
    private Map<String, String> mResponseHeaders;
    private MASHRewriterDelegate mRewriterDelegate;

    /**
     * Refreshed at each page start and read via `current()` when building app errors, so errors
     * raised during one navigation share a scene id.
     */
    private final SceneIdHolder appErrorSceneId = new SceneIdHolder();

    private static final String TAG = MShopWebViewClient.class.getSimpleName();
    private static final boolean DEBUG = DebugSettings.DEBUG_ENABLED;
    public static final String MALFORMED_URL = "Malformed URL.";
    public static final String NON_SECURE_URL = "Non-secure URL.";
    private static final String SYSTEM_WEBVIEW_PACKAGE_NAME = "com.google.android.webview";
    private static final String CHROME_PACKAGE_NAME = "com.android.chrome";

    private static final String HTTP_METHOD_POST = "POST";
    private static final String HTTP_POST_TO_3P_METRIC = "POST_TO_3P_ANDROID";
    private static final String TAGNAME_HTTP_POST_TO_3P = "PostToThirdPartyRequests";
    private static final String TAGNAME = "OperationalMetric";

    private static final String CLASS_NAME = MShopWebViewClient.class.getName();

    /**
     * Error keys chosen in the error callbacks: cs1 when offline, cs2 when online, cs10 for a
     * redirect loop, cs3 for SSL errors and cs11 for HTTP error responses.
     */
    private static final String CS1_ERROR = "cs1";
    private static final String CS2_ERROR = "cs2";
    private static final String CS3_ERROR = "cs3";
    private static final String CS10_ERROR = "cs10";
    private static final String CS11_ERROR = "cs11";
    /**
     * Appended by `logCSError` when the error is not on the main page, producing keys such as
     * `cs2-resource`.
     */
    private static final String RESOURCE_ERROR_SUFFIX = "-resource";

    /**
     * The only response header kept by `filterHttpErrorHeaders` when attaching headers to an HTTP
     * error.
     */
    private static final String RESPONSE_FROM_SHOPPING_PORTAL = "x-amzn-response-via";
    public static final String REQUEST_ID_RESPONSE_HEADER_KEY = "x-amz-rid";
    private static final String X_AMZ_RID_KEY = "x-amz-rid";

    public static final String PRODUCER_ID = "cntechmobile";
    public static final String TEXT_HTML = "text/html";

    /**
     * pinch to zoom vars
     */
    float defaultScale = 0.0f;
    boolean defaultScaleSet = false;
    PinchToZoomMetricsLogger pinchToZoomMetricsLogger;
    /**
     * Sentinel meaning no pinch-to-zoom start or end time has been recorded.
     */
    private final int pinchToZoomResetTime = -1;
    private long pinchToZoomStartTime = pinchToZoomResetTime;
    private long pinchToZoomEndTime = pinchToZoomResetTime;
    /**
     * Null when built through the deprecated constructor; `dependencies()` then fills it lazily
     * from the retail scope.
     */
    private WebViewClientDependency dependencies;

    /**
     * Create a new {@link MShopWebViewClient}.
     */
    @Deprecated
    public MShopWebViewClient(final CordovaInterface ci, final MASHWebView wv) {
        // Passing null defers dependency creation to the first `dependencies()` call.
        this(ci, wv, null);
    }

    /**
     * Create a new {@link MShopWebViewClient}.
     */
    public MShopWebViewClient(final CordovaInterface ci, final MASHWebView wv, WebViewClientDependency dependencies) {
        super(ci, wv);
        this.dependencies = dependencies;
        // May stay null when the service is absent, in which case `onScaleChanged` records no
        // pinch-to-zoom markers.
        pinchToZoomMetricsLogger = ShopKitProvider.getServiceOrNull(PinchToZoomMetricsLogger.class);
    }

    /**
     * Get an instance of {@link MShopWebScope}.
     *
     * @return An instance of {@link MShopWebScope}.
     */
    MShopWebScope webScope() {
        // Builds a new scope wrapper on every call; `dependencies()` calls it at most once and
        // caches the result.
        return new MShopWebScope(RetailScopeHolder.getRetailScope());
    }

    /**
     * Get an instance of {@link WebViewClientDependency}.
     *
     * @return An instance of {@link WebViewClientDependency}.
     */
    synchronized WebViewClientDependency dependencies() {
        // Synchronized because the interception path runs off the UI thread while lifecycle
        // callbacks run on it, so both see the same single dependency object.
        if (dependencies == null) {
            dependencies = webScope();
        }
        return dependencies;
    }

    /**
     * Give changes to application to handle intercepted request for GET method.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // The parent gets the first chance to answer; only when it returns null are the assets
        // cache and then the preload proxy consulted, so a parent response is never replaced.
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
        handlePostToThirdPartyRequests(view, request);
        // populate response header if the WebResourceResponse has
        // been set.
        if (webResourceResponse != null) {
            // Only parent-provided responses update the stored headers; cache and proxy responses
            // leave the previous headers in place.
            mResponseHeaders = webResourceResponse.getResponseHeaders();

            if (DEBUG) {
                Log.d(TAG, "shouldInterceptRequest: headers = " + mResponseHeaders);
            }
        } else {
            // Returns null when the request, the holder or its cache is missing, letting the proxy
            // step below try next.
            webResourceResponse = getAssetsCacheResponse(request);
        }

        // Serve a preloaded response from the WebView proxying service when one matches.
        final WebViewProxyingService webViewProxyingService = ShopKitProvider.getService(WebViewProxyingService.class);
        // The proxy is consulted only when it is enabled for returning responses, nothing earlier
        // produced a response, and the URL matches a preloaded one. A null result falls back to
        // the WebView's normal network load.
        if (webViewProxyingService.isWebViewProxyEnabledForReturningResponse() && webResourceResponse == null) {
            final String requestedUrl = request.getUrl().toString();
            if (webViewProxyingService.isMatchedPreloadUrl(requestedUrl)) {
                Log.d(TAG, "Intercept WebView request for Url: " + requestedUrl);
                webResourceResponse = webViewProxyingService.getWebResourceResponse(requestedUrl);
                if (webResourceResponse != null) {
                    Log.d(TAG, "Intercept with Preload Response for Url: " + requestedUrl);
                } else {
                    Log.e(TAG, "Intercept with original WebView response for Url: " + requestedUrl);
                }
            }
        }

        return webResourceResponse;
    }

    @Override
    protected MASHRewriterDelegate getRewriterDelegate() {
        // Looked up once from the MASH service and cached for later rewriter calls.
        if (mRewriterDelegate == null) {
            mRewriterDelegate = dependencies().mashService().getMASHRewriterDelegate();
        }
        return mRewriterDelegate;
    }

    private WebResourceResponse getAssetsCacheResponse(WebResourceRequest request) {
        AssetsCacheHolder assetsCacheHolder = dependencies().assetsCacheHolder();
        WebResourceResponse webResourceResponse = null;
        // A null request or an absent cache yields null rather than an exception.
        if (request != null) {
            if (assetsCacheHolder != null && assetsCacheHolder.getAssetsCache() != null) {
                webResourceResponse = assetsCacheHolder.getAssetsCache().getPublicResource(request);
            }
        }
        return webResourceResponse;
    }

    private void handlePostToThirdPartyRequests(final WebView view, final WebResourceRequest request) {
        // Only main-frame POSTs to URLs the MASH allow-list rejects are reported; the request
        // itself is never blocked here.
        if (request.isForMainFrame() && HTTP_METHOD_POST.equalsIgnoreCase(request.getMethod())       // Post method
                && ! MASHUtil.isUrlAllowed(request.getUrl())) {                    // 3rd party request
            // This has to run on UI thread because mashWebView.getOriginalUrl() needs to run on UI thread.
            final MASHWebView mashWebView = (MASHWebView) view;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logPostTo3PMetric(request.getUrl(), mashWebView.getOriginalUrl(), HTTP_POST_TO_3P_METRIC);
                }
            });
        }
    }

    protected void logPostTo3PMetric(final Uri uri, final String refererUrl, String metric) {
        // Records the target URL and the page's original URL; a null referer is stored as the
        // string `NULL` by `addToMap`.
        final Map<String, String> valueMap = new HashMap<>();
        addToMap(valueMap, "Url", uri.toString());
        addToMap(valueMap, "refererUrl", refererUrl);
        MASHLogger.getInstance().recordLog(metric, TAGNAME_HTTP_POST_TO_3P, MLFLogger.MLFLogLevel.NON_CRITICAL, valueMap);
    }

    /**
     * Report error view.
     *
     * This method is used by error view rules, and client side error handling.
     * @param methodName the name of the method that is the caller
     * @param requestedUrl the requested URL
     * @param errorCode the error code
     * @param errorDescription the error description
     * @param isMainFrame whether it is a main frame error
     * @param referrerUrl the referrer URL
     */
    public void showErrorPage(final String methodName,
                              final String requestedUrl,
                              final int errorCode,
                              final String errorDescription,
                              final boolean isMainFrame,
                              final String referrerUrl) {
        // No container or a context that is not an `AmazonActivity` means no error view can be
        // shown, so nothing is built or logged.
        if (mWebViewContainer == null) {
            return;
        }

        Context context = mWebViewContainer.getContext();

        if (!(context instanceof AmazonActivity)) {
            return;
        }

        LoadingWebResourceError appError = null;
        try {
            // The scene id ties this error to the current navigation, since `onPageStarted`
            // refreshes it.
            appError = new LoadingWebResourceError.Builder(context)
                    .withProducerId(PRODUCER_ID)
                    .withClassName(CLASS_NAME)
                    .withMethodName(methodName)
                    .withRequestedUrl(requestedUrl)
                    .withReferrerUrl(referrerUrl)
                    .withErrorCode(errorCode)
                    .withIsMainFrame(isMainFrame)
                    .withErrorDescription(errorDescription)
                    .withMimeType(TEXT_HTML)
                    .withSceneId(appErrorSceneId.current())
                    .build();

            LoadingWebResourceErrorViewRule rule = new LoadingWebResourceErrorViewRule(context, mWebViewContainer.getWebView());

            AmazonActivity activity = (AmazonActivity) context;
            // The activity's view handler picks how to display the error under the
            // loading-resource rule and attaches the view to the container.
            activity.getAppErrorViewHandler().onAppErrorReceived(appError, rule).showErrorView(context, mWebViewContainer);

        } catch (AppErrorLogException e) {
            Log.e(TAG, methodName + ": Fail to build app error.", e);
        } catch (AppErrorViewException e) {
            Log.e(TAG, methodName + ": Fail to show error view.", e);
        } finally {
            // Logging sits in `finally` so a built error is logged even when showing the view
            // failed; if the build itself failed, `appError` stays null and nothing is logged.
            try {
                // Important: always log error whether or not error handler runs.
                if (appError != null) {
                    AmazonActivity activity = (AmazonActivity) context;
                    activity.getAppErrorLogHandler().set(3).log(appError, context);
                }
            } catch (AppErrorLogException e) {
                Log.e(TAG, methodName + ": Fail to log error.", e);
            }
        }
    }

    /**
     * Set web view container.
     */
    void setWebViewContainer(final MShopWebViewContainer webViewContainer) {
        mWebViewContainer = webViewContainer;
    }

    @Override
    protected void jumpstart(String url) {
        // Both jump-start variants just forward to the MASH jump-start service from the dependency
        // scope.
        dependencies().mashJumpStartService().jumpStart(url);
    }

    @Override
    protected void jumpstartWithHeaders(String url, Map<String, String> headers) {
        dependencies().mashJumpStartService().jumpStartWithHeaders(url, headers);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // Records the time of this navigation as a user action unless one was already recorded.
        UserActionTimeProvider.setUserActionTimeIfNotSetAlready(System.currentTimeMillis());
        if (DEBUG) {
            Log.i(TAG, "shouldOverrideUrl: url = " + url);
        }
        // If the url contains an invalid pathname, show a custom error message
        // to the user as an alert.
        final Uri parsedUrl = Uri.parse(url);
        final String path = parsedUrl.getPath();
        // Any path containing `404.html` is blocked and replaced by a marketplace-specific retry
        // alert.
        if (null != path && path.contains("404.html")) {
            UIUtils.alert(view.getContext(), ResourcesUtils.getMarketplaceSpecificString(R.string.alert_error_service_please_try_again));
            return true; // block url loading due to invalid url.
        }

        final CacheInvalidationWebViewInterception wv = new CacheInvalidationWebViewInterception();
        // The URL is rewritten for cache invalidation before the parent's rules see it, so every
        // later check uses the processed form.
        final String processedUrl = wv.processUriForInvalidation(parsedUrl).toString();

        // check if MASHWebViewClient handles the url loading
        if (super.shouldOverrideUrlLoading(view, processedUrl)) {
            return true;
        }

        // Reached only when the parent did not handle the URL; strings `java.net.URL` cannot parse
        // are handed to the system as a view intent and blocked in the WebView.
        if (handleURLProtocolUnsupportedScheme(view.getContext(), processedUrl)) {
            return true;
        }

        // Note: returning "true" means the client told the WebView to block
        // loading the url. Returning "false" means let the webview go ahead
        // and load the url
        return false;
    }

    @Override
    protected void onUrlIntercepted(NavigationRequest navigationRequest) {
        // Under treatment T2 the intercepted flag is set, and a migration fragment also pops its
        // empty view. Otherwise only the flag is set.
        if ("T2".equals(ShopKitProvider.getService(WeblabService.class).
                getTreatmentWithTrigger("AWR_MASH_ANDROID_1262039", "C"))) {
            WebView webView = navigationRequest.getWebView();
            if (webView instanceof MShopWebView) {
                ((MShopWebView) webView).setRequestIntercepted(true);
                MASHWebFragment fragment = ((MShopWebView) webView).getMASHCordovaInterface().getFragment();
                if (fragment instanceof MShopWebMigrationFragment) {
                    ((MShopWebMigrationFragment) fragment).popEmptyView();
                }
            }
        } else if (navigationRequest.getWebView() instanceof MShopWebView) {
            ((MShopWebView) navigationRequest.getWebView()).setRequestIntercepted(true);
        }
    }

    @Override
    public void onPageStarted(final WebView view, String url, final Bitmap favicon) {
        // Duration event for this callback; it is ended on both the early destroyed-view return
        // and the normal exit.
        LatencyEvent onPageStart = dependencies().startupLatencyLogger().start("onPageStarted_withDuration");

        // A new navigation has not yet committed anything visible, so `didPageCommitVisible()`
        // reports false until `onPageCommitVisible` runs.
        mDidPageCommitVisible = false;

        if (DEBUG) {
            Log.i(TAG, "onPageStarted: url = " + url);
        }

        super.onPageStarted(view, url, favicon);

        // Once the parent has handled the start, a destroyed view gets no further page-state
        // updates or events.
        if (isDestroyed(view)) {
            onPageStart.end();
            return;
        }

        final Uri currentUri = Uri.parse(url);
        mCurrentPage = currentUri;
        // Arms `onLoadResource` to fire the JavaScript-ready event for this page.
        mJavascriptReadyPending = true;

        // Blank pages are kept out of the page-started event, and below they also leave the
        // load-finished flag untouched.
        if (!url.equals("about:blank")) {
            PAGE_LOAD_EVENT_DISPATCHER.fireOnPageStarted(view, url);
        }

        // New scene id for this navigation, picked up by errors built until the next page start.
        appErrorSceneId.refresh();

        // Show a loading dialog if the page asks for one
        if (currentUri != null && currentUri.isHierarchical()) {

            // The title comes from the decoded `app-loading-dialog-title` query parameter. A
            // missing or empty value shows no dialog. One dialog object is reused across pages and
            // dismissed in `onPageFinished`.
            final String loadingDialogTitle = Uri.decode(currentUri.getQueryParameter("app-loading-dialog-title"));
            if (!Util.isEmpty(loadingDialogTitle)) {
                if (mProgressDialog == null) {
                    mProgressDialog = new AmazonProgressDialog(view.getContext());
                }
                final String message = ResourcesUtils.getMarketplaceSpecificString(R.string.sns_loading_dialog_title, loadingDialogTitle);
                mProgressDialog.setTitle(message);
                mProgressDialog.show();
            }
        }
        dependencies().startupLatencyLogger().mark("onPageStarted");

        // Marks the load as in progress for `isPageLoadFinished()`, except for `about:blank`.
        if (!"about:blank".equals(url)) {
            mIsPageLoadFinished = false;
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.onPageStarted(url);
        }
        onPageStart.end();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // Set after the parent call; `refresh` and `onPageStarted` clear it again.
        mDidPageCommitVisible = true;
        if (mWebViewContainer != null && mWebViewContainer.mProgressManager != null) {
            // Under treatment T2, a progress manager with no WebView is bound to the container's
            // WebView before updating, so the update has a view to read.
            if ("T2".equals(ShopKitProvider.getService(WeblabService.class).
                    getTreatmentAndCacheForAppStartWithTrigger("AWR_MASH_ANDROID_1239048", "C"))) {
                if (mWebViewContainer.mProgressManager.mWebView == null) {
                    mWebViewContainer.mProgressManager.mWebView = mWebViewContainer.mWebView;
                }
            }
            // Updates the container's progress manager once content becomes visible.
            mWebViewContainer.mProgressManager.update();
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Page-state flags and the container's loading state are updated before the parent call
        // and before the destroyed check, so they are correct even for a destroyed view.
        NativeTransitionLatencyLogger.getInstance().mark("onPageFinished");
        LatencyEvent onPageFinished = dependencies().startupLatencyLogger().start("onPageFinished_withDuration");
        if (DEBUG) {
            Log.i(TAG, "onPageFinished: url = " + url);
        }
        // `about:blank` finishing does not count as a completed page load.
        if (!"about:blank".equals(url)) {
            mIsPageLoadFinished = true;
        }

        if (mWebViewContainer != null) {
            mWebViewContainer.setPageLoading(false, url);
        }

        // Parent processing runs before the rest of this method; a destroyed view then stops after
        // the latency event ends.
        super.onPageFinished(view, url);

        if (isDestroyed(view)) {
            onPageFinished.end();
            return;
        }

        // Dismissing can fail when the dialog's window is gone; the exception is logged so
        // page-finish handling continues.
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        // Read from the last parent-intercepted response headers; null when none were captured or
        // the header is absent.
        final String requestId = (mResponseHeaders != null) ? mResponseHeaders.get(REQUEST_ID_RESPONSE_HEADER_KEY) : null;

        if (mWebViewContainer != null) {
            mWebViewContainer.onPageFinished(url);
        }

        // Checks the loaded URL for a locale mismatch and updates the language cookie if one is
        // found.
        dependencies().localeMismatchHandler().recordAndUpdateLanguageCookieIfMismatch(
                view.getContext().getApplicationContext(),
                url);

        if (!url.equals("about:blank")) {
            PAGE_LOAD_EVENT_DISPATCHER.fireOnPageLoaded(view, url);
        }

        // Attaches the URL and request id to the startup latency logger for this page load.
        final MShopWebView mshopWebView = (MShopWebView) view;
        ((StartupLatencyLoggerExtend) dependencies().startupLatencyLogger()).setPageLoadValues(mshopWebView, url, requestId);

        // When deeplink metrics are off, the landing page is marked loaded whenever stage 3 is
        // ready. When they are on, a home page reached by deeplinking is skipped, so only another
        // page marks the landing load.
        DeeplinkLatencyUtil deeplinkLatencyUtil = DeeplinkLatencyUtil.getInstance();
        if (!deeplinkLatencyUtil.isDeeplinkMetricsWeblabEnabled()) {
            if (AppStartNavigationListenersUtil.getInstance().isAppStartMigrationStage3EnabledAndFixUserInteractionReady()) {
                AppStartTimeline.setsIsLandingPageLoaded(true);
            }
        } else if (!deeplinkLatencyUtil.isHomePageAtDeeplinking(url)) {
            boolean appStartMigrationStage3Enabled = AppStartNavigationListenersUtil.getInstance().isAppStartMigrationStage3EnabledAndFixUserInteractionReady();
            if (appStartMigrationStage3Enabled) {
                AppStartTimeline.setsIsLandingPageLoaded(true);
            }
        }

        dependencies().startupLatencyLogger().mark("onPageFinished", true);
        if (view instanceof MShopWebView) {
            // Clears the jump-start flag so the next page load is not reported as jump-started in
            // `onLoadResource`.
            mshopWebView.setJumpStarted(false);
        }
        onPageFinished.end();
    }

    /**
     * True after a non-blank page finished and until the next non-blank page starts.
     */
    public boolean isPageLoadFinished() {
        return mIsPageLoadFinished;
    }

    public void setPageLoading(boolean isLoading) {
        mIsPageLoadFinished = isLoading;
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description, final String failingUrl) {

        // Legacy callback, also reached from the request-based overload for main-frame errors.
        Log.e(TAG, "onReceivedError: errorCode = " + errorCode + ", description = " + description);

        super.onReceivedError(view, errorCode, description, failingUrl);

        // Non-phone devices clear and hide the WebView and let the container show its own error.
        // Phones go through `showErrorPage` as a main-frame error with the main-frame referer.
        if (!ScanItUtils.isPhoneDevice()) {
            view.clearView();
            view.setVisibility(View.GONE);
            if (mWebViewContainer != null) {
                mWebViewContainer.showError(failingUrl);
            }
        }
        else {
            // Log CS1 / CS2 Error
            showErrorPage("onReceivedError", failingUrl, errorCode, description, true,
                    getReferrerUrlFromWebView(view, true));
        }
        // Auto-refresh is requested only when the device has no network at all.
        enableAutoRefreshIfNetworkIssue(failingUrl);

        // The navigation listener hears about every error that reaches this method, after the
        // error view is handled.
        if (getNavigationListener() != null) {
            getNavigationListener().onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Deprecated
    public void refresh() {
        refresh(false);
    }

    /**
     * Removes any error view first so the reload is not hidden behind it, then resets the commit
     * flag for the new load.
     */
    public void refresh(boolean clearCache) {
        if (mWebViewContainer != null) {
            ((AmazonActivity) mWebViewContainer.getContext()).getAppErrorViewHandler()
                    .removeErrorView(mWebViewContainer);
            mDidPageCommitVisible = false;
            mWebViewContainer.reloadWebView(clearCache);
        }
    }

    /**
     * To enable auto-refresh if we experience network issue.
     * @param url request url during network issue.
     */
    public static void enableAutoRefreshIfNetworkIssue(String url) {
        // With a connection present the failure may have another cause, so the page type is
        // reported for auto-refresh only when offline.
        if (!NetInfo.hasNetworkConnection()) {
            // only enable auto-refresh if we have no network.
            // Otherwise, failing to load webview may be not due to network issue.
            AutoAppRefreshProviderUtil.notifyError(PageTypeHelper.getPageType(url));
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors `AppErrorUtil` flags as likely false positives are dropped before any metric or
        // error view.
        if (AppErrorUtil.shouldSuppressOnReceivedError(request, error)) {
            // WebResourceError data is unreliable and could be a false positive.
            Log.d(TAG, "onReceivedError with Status Code : " + error.getErrorCode() + " and Description : " + error.getDescription()
                    + ", skipping since it could be false positive");
            return;
        }

        // Wrapped in an adapter so the same handling also serves errors built by other code
        // through the overload below.
        onReceivedError(view, request, new MshopWebResourceErrorAdapter(error));
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceErrorAdapter error) {
        // Offline gives cs1. Online, a redirect loop gives cs10 and anything else gives cs2.
        // `logCSError` then adds the resource suffix when the request is not for the main frame.
        if (NetworkUtil.isConnected(view.getContext())) {
            if (error.getErrorCode() == WebViewClient.ERROR_REDIRECT_LOOP) {
                logCSError(CS10_ERROR, view, request, error, null, null);
            } else {
                logCSError(CS2_ERROR, view, request, error, null, null);
            }
        } else {
            logCSError(CS1_ERROR, view, request, error, null, null);
        }
        // Backwards compatible bridge to existing onReceivedError implementation
        if (request.isForMainFrame()) {
            // Main-frame errors continue into the legacy callback, which shows the error page and
            // notifies the listener.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            return;
        }

        // For sub-resource, don't show error page; only log the error.
        if (mWebViewContainer == null) {
            return;
        }

        Context context = mWebViewContainer.getContext();

        if (!(context instanceof AmazonActivity)) {
            return;
        }

        // Sub-resource errors build a non-main-frame app error with the non-main-frame referer and
        // log it without showing any view; build failures are only written to the log.
        try {
            LoadingWebResourceError appError = new LoadingWebResourceError.Builder(context)
                    .withProducerId(PRODUCER_ID)
                    .withClassName(CLASS_NAME)
                    .withMethodName("onReceivedError")
                    .withRequestedUrl(request.getUrl().toString())
                    .withReferrerUrl(getReferrerUrlFromWebView(view, false /* isMainFrame */))
                    .withErrorCode(error.getErrorCode())
                    .withIsMainFrame(false)
                    .withErrorDescription(error.getDescription().toString())
                    .withSceneId(appErrorSceneId.current())
                    .build();

            AmazonActivity activity = (AmazonActivity) context;
            activity.getAppErrorLogHandler().set(3).log(appError, context);

        } catch (AppErrorLogException e) {
            Log.e(TAG, "onReceivedError: Fail to log error.", e);
        }
    }

    private boolean isSSLErrorOnMainPageURL(WebView view, SslError error) {
        // Exact string comparison of the WebView's URL with the failing URL; any null gives false,
        // so such errors count as resource errors.
        if (view != null && error != null && view.getUrl() != null && error.getUrl() != null) {
            return view.getUrl().equals(error.getUrl());
        }
        return false;
    }

    boolean handleSslErrorOnResourceURL(WebView view, SslErrorHandler handler, SslError error) {
        boolean errorOccuredOnResource = false;
        // Resource errors are cancelled here, and the true result tells the caller to stop.
        if (!isSSLErrorOnMainPageURL(view, error)) {
            errorOccuredOnResource = true;
            handler.cancel();
        }
        return errorOccuredOnResource;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {

        // Logged before anything else, so the cs3 metric is recorded for both resource and
        // main-page SSL errors.
        logCSError(CS3_ERROR, view, null, null, null, error);

        // Returning early also skips the navigation listener, which therefore sees only main-page
        // SSL errors.
        if (handleSslErrorOnResourceURL(view, handler, error)) {
            // The SSL error happened on a resource; its request has been cancelled.
            return;
        }

        // For the app's own WebView the request is cancelled and a custom message shown. Other
        // views fall back to the parent's handling.
        if (view instanceof MShopWebView) {
            Log.e(TAG, "onReceivedSslError: " + error);

            // Let's not proceed to load really bad urls
            handler.cancel();

            showSslErrorMessage(error, (MShopWebView) view);
        } else {
            super.onReceivedSslError(view, handler, error);
        }

        // Notified after the handler was cancelled or passed to the parent.
        if (getNavigationListener() != null) {
            getNavigationListener().onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public String getPageType(String urlString) {
        // Null or empty URLs map to `EmptyUrl` instead of being passed to the page-type helper.
        return !TextUtils.isEmpty(urlString) ? PageTypeHelper.getPageType(urlString) : "EmptyUrl";
    }

    private Map<String, String> filterHttpErrorHeaders(Map<String, String> headers) {
        // Keeps only the response-via header; for example, a map holding it plus `x-amz-rid`
        // becomes a one-entry map, and a map without it becomes empty. The lookup is
        // case-sensitive.
        if (headers.containsKey(RESPONSE_FROM_SHOPPING_PORTAL)) {
            return ImmutableMap.of(RESPONSE_FROM_SHOPPING_PORTAL,
                    headers.get(RESPONSE_FROM_SHOPPING_PORTAL));
        } else {
            return ImmutableMap.of();
        }
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        // Logged first for every HTTP error, resource or main frame, on every device type.
        logCSError(CS11_ERROR, view, request, null, errorResponse, null);

        // The main-frame error flag is set for any MASH view, independent of the device check
        // below.
        if (view instanceof MASHWebView && request.isForMainFrame()) {
            MASHWebView webview = (MASHWebView) view;
            webview.setReceivedError(true);
        }
        // Log CS11 Error
        if (ScanItUtils.isPhoneDevice()) { // Devices with only mShopandroid
            // The app error is built only on phone devices, and only with a container whose
            // context is an `AmazonActivity`.
            if (mWebViewContainer == null) {
                return;
            }

            final Context context = mWebViewContainer.getContext();
            if (!(context instanceof AmazonActivity)) {
                return;
            }
            try {
                final HttpResponseError.Builder builder = new HttpResponseError.Builder()
                        .withProducerId(PRODUCER_ID)
                        .withClassName(CLASS_NAME)
                        .withMethodName("onReceivedHttpError")
                        .withRequestedUrl(request.getUrl().toString())
                        .withReferrerUrl(getReferrerUrlFromWebView(view, request.isForMainFrame()))
                        .withIsMainFrame(request.isForMainFrame())
                        .withStatusCode(errorResponse.getStatusCode())
                        .withReasonPhrase(errorResponse.getReasonPhrase())
                        .withMimeType(errorResponse.getMimeType())
                        .withRequestId(errorResponse.getResponseHeaders().get(REQUEST_ID_RESPONSE_HEADER_KEY))
                        .withSceneId(appErrorSceneId.current());

                // Under treatment T2 the filtered response headers are attached to the error.
                // Otherwise the error carries none.
                final HttpResponseError httpResponseError = ("T2".equals(ShopKitProvider.getService(WeblabService.class).
                        getTreatmentWithTrigger("MASH_ANDROID_823795", "C"))
                        ? builder.withHeaders(filterHttpErrorHeaders(errorResponse.getResponseHeaders()))
                        : builder).build();

                // Main-frame errors fire the page-error event and show an error view; a failed
                // view is logged and the error is still logged below. Sub-resource errors are only
                // logged.
                if (request.isForMainFrame()) {
                    PAGE_LOAD_EVENT_DISPATCHER.fireOnPageError(view, request.getUrl().toString(), errorResponse.getStatusCode());

                    try {
                        HttpResponseErrorViewRule rule = new HttpResponseErrorViewRule(context, mWebViewContainer.getWebView());
                        AmazonActivity activity = (AmazonActivity) context;
                        activity.getAppErrorViewHandler().onAppErrorReceived(httpResponseError, rule).showErrorView(context, mWebViewContainer);
                    } catch (AppErrorViewException e) {
                        Log.e(TAG, "onReceivedHttpError: fail to show error view.", e);
                    }

                    Log.e(TAG, "Logging CS11_ERROR_SHOWN_ANDROID for " + request.getUrl().toString());
                    logWebResourceError(context, httpResponseError);
                } else {
                    logWebResourceError(context, httpResponseError);
                }
            } catch (AppErrorLogException e) {
                Log.e(TAG, "onReceivedHttpError: fail to log error.", e);
            }
        }
    }

    /**
     * Maps an error key to the log name, tag and level used by `recordOperationalErrorLog`.
     */
    public CSOperationalLogConfig getOpErrorConfig(String errorKey) {
        switch (errorKey) {
            case CS3_ERROR + RESOURCE_ERROR_SUFFIX :
                return new CSOperationalLogConfig(
                        "PageErrorCS3-Resource",
                        "OperationalMetricCS3Resource",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS2_ERROR + RESOURCE_ERROR_SUFFIX :
                return new CSOperationalLogConfig(
                        "PageErrorCS2-Resource",
                        "OperationalMetricCS2Resource",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS11_ERROR + RESOURCE_ERROR_SUFFIX :
                return new CSOperationalLogConfig(
                        "PageErrorCS11-Resource",
                        "OperationalMetricCS11Resource",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS10_ERROR + RESOURCE_ERROR_SUFFIX :
                return new CSOperationalLogConfig(
                        "PageErrorCS10-Resource",
                        "OperationalMetricCS10Resource",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS2_ERROR :
                return new CSOperationalLogConfig(
                        "PageErrorCS2",
                        "OperationalMetricCS2",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS3_ERROR :
                return new CSOperationalLogConfig(
                        "PageErrorCS3",
                        "OperationalMetricCS3",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS10_ERROR:
                return new CSOperationalLogConfig(
                        "PageErrorCS10",
                        "OperationalMetricCS10",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            case CS11_ERROR:
                return new CSOperationalLogConfig(
                        "PageErrorCS11",
                        "OperationalMetricCS11",
                        MLFLogger.MLFLogLevel.NON_CRITICAL);
            // Keys with no case, such as `cs1` and `cs1-resource`, log under the key itself with
            // the generic `OperationalMetric` tag.
            default:
                return new CSOperationalLogConfig(errorKey, TAGNAME, MLFLogger.MLFLogLevel.NON_CRITICAL);
        }
    }

    String getIdentifierFromUrl(String identifierString) {
        try {
            // A URL whose path is `/a/b` yields `/a/b`. Parse failures, including a null string,
            // give `InvalidURL`.
            return Uri.parse(identifierString).getPath();
        } catch (Exception e) {
            return "InvalidURL";
        }
    }

    void recordOperationalErrorLog(String errorKey, String mainPageUrl, String errorUrl, int errorCode,
                                   String errorDescription, boolean isMainPage) {
        final Map<String, String> valueMap = new HashMap<>();

        addToMap(valueMap, "mainPageUrl", mainPageUrl);
        addToMap(valueMap, "errorUrl", errorUrl);
        addToMap(valueMap, "errorCode", errorCode);
        addToMap(valueMap, "errorDescription", errorDescription);
        // For pages typed `Other`, the URL path identifies the page. For example, `/a/b` becomes
        // the identifier, while a known type is used as-is.
        String pageTypeFromUrl = getPageType(mainPageUrl);
        String pageType = pageTypeFromUrl;
        addToMap(valueMap, "pageType", pageType);
        String mainUrlSubPageInfo = "Other".equals(pageTypeFromUrl) ? getIdentifierFromUrl(mainPageUrl) : pageTypeFromUrl;
        addToMap(valueMap, "mainPageIdentifier", mainUrlSubPageInfo);
        //If this is a main page failing, mainPage and pageError should be the same
        if (isMainPage) {
            // A main-page error reuses the main page identifier. A resource error is identified by
            // the failing URL's path.
            addToMap(valueMap, "errorPageIdentifier", mainUrlSubPageInfo);
        } else {
            addToMap(valueMap, "errorPageIdentifier", getIdentifierFromUrl(errorUrl));
        }

        // The key, already suffixed for resource errors, selects the log name and tag.
        CSOperationalLogConfig opErrorConfig = getOpErrorConfig(errorKey);

        MASHLogger.getInstance().recordLog(opErrorConfig.mLog, opErrorConfig.mTag, opErrorConfig.mLogLevel, valueMap);
    }

    void logCSError(final String csErrorSubTag, final WebView view, final WebResourceRequest request,
                    final WebResourceErrorAdapter error, final WebResourceResponse errorResponse, final SslError sslError) {
        // Defaults cover missing inputs: `NoMainPageUrl`, `NoErrorPageUrl`, code
        // `Integer.MAX_VALUE` and `unknown`. `isMainPage` stays false without a request or SSL
        // error, so such errors count as resource errors.
        String errorKey = csErrorSubTag;
        try {
            String mainPageUrl = "NoMainPageUrl";
            String errorUrl = "NoErrorPageUrl";
            int errorCode = Integer.MAX_VALUE;
            String errorDescription = "unknown";
            boolean isMainPage = false;
            if (view != null) {
                mainPageUrl = view.getUrl();
            }
            if (request != null) {
                isMainPage = request.isForMainFrame();
                errorUrl =  String.valueOf(request.getUrl());
            }
            if (error != null) {
                errorCode = error.getErrorCode();
                errorDescription = String.valueOf(error.getDescription());
            }
            // An HTTP response overrides any code and description taken from a resource error,
            // using its status code and reason phrase.
            if (errorResponse != null) {
                errorCode = errorResponse.getStatusCode();
                errorDescription = errorResponse.getReasonPhrase();
            }
            // SSL errors decide main-page status by URL comparison instead of the request, and use
            // the primary error code with its metric string.
            if (sslError != null) {
                isMainPage = isSSLErrorOnMainPageURL(view, sslError);
                errorCode = sslError.getPrimaryError();
                errorDescription = new WebViewSslError(sslError.getPrimaryError()).getMetricValue();
                errorUrl = String.valueOf(sslError.getUrl());
            }
            // For example, `cs2` on a sub-resource becomes `cs2-resource` and logs under
            // `PageErrorCS2-Resource`. Main-page errors instead add a CS error marker for the last
            // navigation URL, falling back to the WebView's URL.
            if (!isMainPage) {
                // Errors not on the main page are logged as resource errors
                errorKey = errorKey + "-resource";
            } else {
                String lastNavUrl = getNavRequestUrl(view);
                if (lastNavUrl == null) {
                    lastNavUrl = mainPageUrl;
                }
                String pageType = getPageType(lastNavUrl);
                SMASHMetricsUtil.addMarker(lastNavUrl, SMASHMarkers.CSError, pageType);
            }

            recordOperationalErrorLog(errorKey, mainPageUrl, errorUrl, errorCode, errorDescription, isMainPage);

            // The counter metric needs the WebView's URL for its page type, so it is skipped
            // without a view.
            if (view == null) {
                return;
            }

            reportCSErrorCounterMetric(errorKey, view);
        } catch (Throwable t) {
            Log.e("Tag", "Error while logging CSError metrics for " + errorKey);
        }

    }

    /**
     * Keys with no mapped enum are ignored. The page type comes from the WebView's current URL.
     */
    public void reportCSErrorCounterMetric(final String errorKey, final WebView view) {
        SMASHMetricEnum csErrorTag = getSMASHMetricEnum(errorKey);
        if (csErrorTag != null) {
            SMASHMetricsUtil.recordPageCounterMetrics(getPageType(view.getUrl()), csErrorTag);
        }
    }

    /**
     * Covers all five base keys and their resource forms; any other key returns null.
     */
    private SMASHMetricEnum getSMASHMetricEnum(String errorKey) {
        SMASHMetricEnum csErrorTag;
        switch (errorKey) {
            case CS1_ERROR:
                csErrorTag = SMASHMetricEnum.PageErrorCS1;
                break;
            case CS2_ERROR:
                csErrorTag = SMASHMetricEnum.PageErrorCS2;
                break;
            case CS3_ERROR:
                csErrorTag = SMASHMetricEnum.PageErrorCS3;
                break;
            case CS10_ERROR:
                csErrorTag = SMASHMetricEnum.PageErrorCS10;
                break;
            case CS11_ERROR:
                csErrorTag = SMASHMetricEnum.PageErrorCS11;
                break;
            case CS1_ERROR + RESOURCE_ERROR_SUFFIX :
                csErrorTag = SMASHMetricEnum.PageErrorCS1_Resource;
                break;
            case CS2_ERROR + RESOURCE_ERROR_SUFFIX :
                csErrorTag = SMASHMetricEnum.PageErrorCS2_Resource;
                break;
            case CS3_ERROR + RESOURCE_ERROR_SUFFIX :
                csErrorTag = SMASHMetricEnum.PageErrorCS3_Resource;
                break;
            case CS10_ERROR + RESOURCE_ERROR_SUFFIX :
                csErrorTag = SMASHMetricEnum.PageErrorCS10_Resource;
                break;
            case CS11_ERROR + RESOURCE_ERROR_SUFFIX :
                csErrorTag = SMASHMetricEnum.PageErrorCS11_Resource;
                break;
            default:
                csErrorTag = null;
        }
        return csErrorTag;
    }

    /**
     * Null values are stored as the string `NULL`, so every key always appears in the logged map.
     */
    private void addToMap(Map<String, String> valueMap, String s, Object value) {
        if (null != value) {
            valueMap.put(s, value.toString());
        } else {
            valueMap.put(s, "NULL");
        }
    }

    /**
     * Main-frame errors read `Referer` and others `NonMainframeReferer` from the view's stored
     * HTTP headers. The result is null for a non-MASH view or when no headers are stored.
     */
    public String getReferrerUrlFromWebView(WebView view, boolean isMainFrame) {
        if (view instanceof MASHWebView) {
            MASHWebView mashWebView = (MASHWebView) view;
            Map<String, String> httpHeaders = mashWebView.getHttpHeaders();
            if (httpHeaders != null) {
                return httpHeaders.get(isMainFrame ? "Referer" : "NonMainframeReferer");
            }
        }
        return null;

    }

    /**
     * Assumes the caller already checked that the context is an `AmazonActivity`, as
     * `onReceivedHttpError` does.
     */
    private void logWebResourceError(Context context, HttpResponseError httpResponseError) {
        ((AmazonActivity) context).getAppErrorLogHandler().set(3).log(httpResponseError, context);
    }

    /**
     * Marks the view as errored and, after whichever error display applies, hides the WebView in
     * every branch.
     */
    private void showSslErrorMessage(SslError error, final MShopWebView webView) {
        webView.setReceivedError(true);

        Intent upgradeWebViewIntent = null;
        // An upgrade intent is looked up only when the parent's retry check allows it.
        if (shouldRetryFailedCertificates(webView)) {
            upgradeWebViewIntent = getUpgradeWebViewIntent(webView);
        }

        // Chosen in order: upgrade button when an intent exists, an unrecoverable error on
        // non-phone devices, otherwise the standard error page.
        if (upgradeWebViewIntent != null) {
            if (mWebViewContainer != null) {
                mWebViewContainer.showErrorWithUpgradeWebViewButton(3, upgradeWebViewIntent);
            }
        } else if (!ScanItUtils.isPhoneDevice()) {
            if (mWebViewContainer != null) {
                mWebViewContainer.showUnrecoverableError(3);
            }
        } else {
            // Defaults to main frame. Only under treatment T1 is it computed from the stored
            // referer header.
            boolean mainFrame = true;
            if ("T1".equals(Weblabs.getWeblab(R.id.MSHOP_ANDROID_ENABLE_WEBVIEW_REFERRER).getTreatment())) {
                mainFrame = isMainframeSslError(error, webView);
            }
            showErrorPage("showSslErrorMessage", error.getUrl(), error.getPrimaryError(),
                    error.toString(), mainFrame, getReferrerUrlFromWebView(webView, mainFrame));
        }
        webView.setVisibility(View.GONE);
    }

    /**
     * True only when the failing URL equals the stored `NonMainframeReferer` header. A missing
     * header map gives false.
     */
    private boolean isMainframeSslError(SslError error, MShopWebView webView) {
        Map<String, String> httpHeaders = webView.getHttpHeaders();
        if (httpHeaders == null) {
            return false;
        }
        return error.getUrl().equals(httpHeaders.get("NonMainframeReferer"));
    }

    /**
     * Returns a store details intent for the first enabled WebView provider package. It returns
     * null when no package is enabled or no activity resolves the intent.
     */
    private static Intent getUpgradeWebViewIntent(final WebView webView) {
        final PackageManager packageManager = webView.getContext().getPackageManager();
        final String packageName;
        Intent intent = null;

        packageName = getWebViewPackageName(packageManager);
        if (packageName != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // Prevent crash due to invalid market intent
            if (packageManager.resolveActivity(intent, 0) == null) {
                // Discarding an unresolvable intent keeps the caller on the fallback error paths
                // instead of offering a button that cannot launch.
                intent = null;
            }
        }

        return intent;
    }

    /**
     * Checks the browser package first, then the system WebView package. It returns null if
     * neither is installed and enabled.
     */
    private static String getWebViewPackageName(final PackageManager packageManager) {
        String packageName = null;

        if (isAppEnabled(packageManager, CHROME_PACKAGE_NAME)) {
            packageName = CHROME_PACKAGE_NAME;
        } else if (isAppEnabled(packageManager, SYSTEM_WEBVIEW_PACKAGE_NAME)) {
            packageName = SYSTEM_WEBVIEW_PACKAGE_NAME;
        }

        return packageName;
    }

    /**
     * A package that is not installed counts as not enabled.
     */
    private static boolean isAppEnabled(final PackageManager packageManager, final String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);

        if (DEBUG) {
            Log.v(TAG, "onLoadResource: url = " + url);
        }

        // `mCurrentPage` is set together with the pending flag in `onPageStarted`, so it is
        // non-null here.
        if (mJavascriptReadyPending) {
            final Uri newUrl = Uri.parse(url);

            // The first resource whose URI differs from the page itself triggers the event. Loads
            // of the page URI itself keep waiting.
            if (!Objects.equals(mCurrentPage, newUrl)) {
                // Marked `jumpStart` when the page was jump-started; `onPageFinished` clears that
                // flag for later loads.
                final String reason = wasPageJumpStarted() ? "jumpStart": null;
                PAGE_LOAD_EVENT_DISPATCHER.fireOnJavascriptReady(view, mCurrentPage.toString(), reason);

                // Only the app's WebView measures time to paint, which later drives the
                // JSR-painted event through the task below.
                if (view instanceof MShopWebView) {
                    ((MShopWebView) view).measureTimeToPaint(new DispatchJSRPaintedTask(view));
                }

                // Cleared so later resources of the same page do not fire the event again.
                mJavascriptReadyPending = false;
            }
        }
    }

    /**
     * A string that parses as a `java.net.URL` returns false and loads normally. One that fails is
     * sent as an `ACTION_VIEW` intent, and true is returned even when no activity handles it, so
     * the WebView never loads it. Null returns false.
     */
    private boolean handleURLProtocolUnsupportedScheme(Context context, String urlProtocolUnsupportedScheme) {
        if(null != urlProtocolUnsupportedScheme) {
            try {
                // If the url is a valid URL, then fall through, else trying to handle
                // these special cases
                new URL(urlProtocolUnsupportedScheme);
            }  catch (final MalformedURLException e) {
                if (DEBUG) {
                    Log.i(TAG, "handleURLProtocolUnsupportedScheme: url = " + urlProtocolUnsupportedScheme);
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlProtocolUnsupportedScheme));
                try {
                    context.startActivity(intent);
                } catch (final ActivityNotFoundException e1) {
                    // No activity can handle the intent
                    Log.e(TAG, "handleURLProtocolUnsupportedScheme " + e1.toString());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Only debug builds supply credentials. Stored ones are reused when the handler allows it
        // and exactly two values exist; otherwise a debug prompt asks for them. Release builds
        // defer to the parent.
        if (DEBUG) {
            final String[] ups = view.getHttpAuthUsernamePassword(host, realm);
            if (handler.useHttpAuthUsernamePassword() && ups != null && ups.length == 2) {
                handler.proceed(ups[0], ups[1]);
            } else {
                DebugUtil.handleOnReceivedHTTPAuthenticationRequest(((Activity) view.getContext()), view, handler, host, realm);
            }
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        // The container is always told true, whatever the reload flag.
        if (null != mWebViewContainer) {
            mWebViewContainer.doUpdateVisitedHistory(true);
        }
    }

    /**
     * False between a page start or refresh and the next visible commit.
     */
    public boolean didPageCommitVisible() {
        return mDidPageCommitVisible;
    }

    /**
     * Fires the JSR-painted event for each URL passed to it once paint time is measured.
     */
    private static class DispatchJSRPaintedTask extends MShopWebView.UrlProcessingTask {

        /**
         * Held weakly so the task does not keep a destroyed WebView alive; a cleared reference
         * skips the event.
         */
        private final WeakReference<WebView> mWebView;

        DispatchJSRPaintedTask(final WebView webView) {
            mWebView = new WeakReference<>(webView);
        }

        @Override
        protected Void doInBackground(final String... params) {
            final WebView view = mWebView.get();
            if (view != null && params != null) {
                for (final String url : params) {
                    PAGE_LOAD_EVENT_DISPATCHER.fireOnJSRPainted(view, url);
                }
            }

            return null;
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // The first scale change records the old scale as the default and resets both timestamps;
        // later calls compare against that default.
        if (!defaultScaleSet) {
            defaultScale = oldScale;
            defaultScaleSet = true;
            pinchToZoomStartTime = pinchToZoomResetTime;
            pinchToZoomEndTime = pinchToZoomResetTime;
        }

        if (!defaultScaleSet || pinchToZoomMetricsLogger == null) {
            return;
        }

        // Zooming in from the default scale starts the timer. Returning to the default logs the
        // zoom-out marker and, if a start was recorded, the duration in seconds. For example, a
        // start at 1000 ms and an end at 3500 ms log `axf_ptz_duration_2.500000`.
        if (oldScale == defaultScale && newScale > oldScale) { // pinch operation zoom in
            pinchToZoomMetricsLogger.logRefMarker("axf_ptz_zoom_in");
            pinchToZoomStartTime = System.currentTimeMillis();
        } else if (newScale == defaultScale && oldScale > newScale) { // zoom out
            pinchToZoomMetricsLogger.logRefMarker("axf_ptz_zoomed_out");
            pinchToZoomEndTime = System.currentTimeMillis();
            // Without a recorded start no duration is logged. After logging, both times return to
            // the sentinel for the next pinch.
            if (pinchToZoomStartTime != pinchToZoomResetTime) {
                pinchToZoomMetricsLogger.logRefMarker(
                        String.format("axf_ptz_duration_%f", (pinchToZoomEndTime - pinchToZoomStartTime) / 1000.0f));
                pinchToZoomStartTime = pinchToZoomResetTime;
                pinchToZoomEndTime = pinchToZoomResetTime;
            }
        }
    }
}
