/*
 * Routes a WebView's page navigations through a pluggable NavigationDelegate, starts early page
 * fetches ("jumpstarts") for detail and checkout paths, and records page latency, error and render
 * markers on top of Cordova's SystemWebViewClient. shouldOverrideUrlLoading labels each navigation
 * as a user navigation or a redirect from the back-forward list's top URL and from mLoadingUrl,
 * which onPageStarted sets and onPageFinished clears. It then jumpstarts and delays the
 * navigation, or hands it to the delegate, the base client and the NavigationListener in turn.
 * mNavType and mNavStartTime are shared state, copied into every NavigationRequest built here.
 * Subclasses plug in through no-op protected hooks such as jumpstart, onUrlIntercepted,
 * getPageType, getRewriterDelegate and isNavigationServiceEnabled.
 */
package com.amazon.mobile.mash;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mobile.mash.embeddedbrowser.EmbeddedBrowserWebView;
import com.amazon.mobile.mash.latency.CSMWebLatencyMetricsTracker;
import com.amazon.mobile.mash.loggingframework.MASHLogger;
import com.amazon.mobile.mash.metrics.PageTypeHelper;
import com.amazon.mobile.mash.metrics.SMASHMarkers;
import com.amazon.mobile.mash.metrics.SMASHMetricEnum;
import com.amazon.mobile.mash.metrics.SMASHMetricsUtil;
import com.amazon.mobile.mash.mshop.MShopRuleConfig;
import com.amazon.mobile.mash.navigate.BlockingUserController;
import com.amazon.mobile.mash.navigate.NavigationFailedException;
import com.amazon.mobile.mash.urlrules.GlobPathMatcher;
import com.amazon.mobile.mash.urlrules.NavigationDelegate;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.mobile.mash.urlrules.VideoHandler;
import com.amazon.mobile.mash.util.Log;
import com.amazon.mobile.mash.util.MASHDebug;
import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.mobile.mash.weblab.WebLabUtil;
import com.amazon.platform.service.ShopKitProvider;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.LOG;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * This is the WebViewClient for a MASHWebView.
 *
 * <p>
 *     It extends org.apache.cordova.engine.SystemWebViewClient and adds navigation interception,
 *     jumpstarting and page latency metrics.
 * </p>
 */
public class MASHWebViewClient extends SystemWebViewClient {
  private static final String      TAG                          = MASHWebViewClient.class.getSimpleName();
  private static final String      DEFAULT_PAGETYPE             = "All";
  /**
   * Delay in milliseconds between a jumpstart and handing the same navigation to the delegate on
   * the main looper.
   */
  private static final int         TIMED_DELAY_MS               = 100;
  /**
   * Compiled once in the static block from the rule config and read only by getUriType.
   */
  private static final List<GlobPathMatcher> DETAIL_PAGE_GLOB_MATCHERS;
  private static final List<GlobPathMatcher> CHECKOUT_PAGE_GLOB_MATCHERS;
  private static final int CHROMIUM_BUG_CERTIFICATE_TRANSPARANCY_REQUIRED = 664177;
  /**
   * Maps a bug id to user-agent substrings; doesChromVersionHaveKnownBug matches against these
   * entries.
   */
  private static final SparseArray<Set<String>> CHROMIUM_BUG_USER_AGENTS;

  protected static final String ABOUT_BLANK = "about:blank";

  /**
   * Non-null from onPageStarted until onPageFinished; a non-null value marks a later page start as
   * a redirect and lets shouldOverrideUrlLoading spot a load still in progress.
   */
  private String                   mLoadingUrl                  = null;
  /**
   * Epoch milliseconds, reset on each user navigation and in onGoBack, and passed into every
   * NavigationRequest as its start time.
   */
  private long                     mNavStartTime;
  private boolean                  mWasPageJumpStarted;
  /**
   * Stays true until the first onPageFinished, so render-start and load-success latency metrics
   * are recorded for the first page only.
   */
  protected boolean                mIsFirstPageLoad             = true;
  /**
   * Defaults to a no-op delegate so handle can be called without a null check; the setter refuses
   * null to keep it that way.
   */
  private NavigationDelegate       mNavDelegate                 = NavigationDelegate.NOP;
  private NavigationListener       mNavListener;
  private NavigationType           mNavType;
  private BlockingUserController   mBlockingUserController;
  /**
   * Created only while debugging is enabled, and replaced at every page start so each page is
   * tracked on its own.
   */
  private CSMWebLatencyMetricsTracker mCSMWebLatencyMetricsTrackerDebugOnly;
  private String                   mOriginalDomain              = null;
  private String                   mCurrentDomain               = null;
  /**
   * Updated by doUpdateVisitedHistory and used to pick the page type for render-process and
   * safe-browsing counters.
   */
  private String                   mLastLoadedUrl               = null;

  static {
    // The config must hold a list for both the DETAIL and CHECKOUT keys; if either is missing, the
    // stream call on null throws and class initialization fails.
    final Map<String, List<String>> rulesConfig = MShopRuleConfig.getRulesConfig();

    final List<String> detailUrlGlobMatchers = rulesConfig.get(MShopRuleConfig.UrlDestination.DETAIL);
    DETAIL_PAGE_GLOB_MATCHERS = detailUrlGlobMatchers.stream()
        .map(GlobPathMatcher::new)
        .collect(Collectors.toList());

    final List<String> checkoutGlobMatchers = rulesConfig.get(MShopRuleConfig.UrlDestination.CHECKOUT);
    CHECKOUT_PAGE_GLOB_MATCHERS = checkoutGlobMatchers.stream()
        .map(GlobPathMatcher::new)
        .collect(Collectors.toList());
    // Keyed by the int bug id so several bugs can each carry their own user-agent set.
    CHROMIUM_BUG_USER_AGENTS = new SparseArray<>();
    CHROMIUM_BUG_USER_AGENTS.append(
        CHROMIUM_BUG_CERTIFICATE_TRANSPARANCY_REQUIRED,
        new HashSet<>(Arrays.asList("Chrome/53.", "Chrome/54."))
    );
  }

  /**
   * Constructor.
   */
  public MASHWebViewClient(final MASHWebViewEngine mashWebViewEngine) {
    super(mashWebViewEngine);
  }


  /**
   * Constructor.
   * @param cordova the cordova interface
   * @param view the view whose engine is used
   */

  public MASHWebViewClient(CordovaInterface cordova, MASHWebView view) {
    // The view's Cordova engine must be a SystemWebViewEngine, otherwise this cast throws
    // ClassCastException.
    super((SystemWebViewEngine) view.getCordovaWebView().getEngine());
  }

  /**
   * Seeds the start time so the first load is measured from the caller's clock rather than from
   * zero.
   */
  public MASHWebViewClient(final MASHWebViewEngine mashWebViewEngine, final long navStartTime) {
    this(mashWebViewEngine);
    mNavStartTime = navStartTime;
  }

  public MASHWebViewClient(CordovaInterface cordova, MASHWebView view, final long navStartTime) {
    this(cordova, view);
    mNavStartTime = navStartTime;
  }

  /**
   * The view must be a MASHWebView; any other WebView type makes this cast throw.
   */
  protected boolean isDestroyed(WebView webView) {
    // DO NOT perform any call on destroyed WebView
    return ((MASHWebView) webView).isDestroyed();
  }

  /**
   * @return The loading URL, as tracked internally.
   */
  String getLoadingUrl() {
    return mLoadingUrl;
  }

  /**
   * @return The navigation start time, as recorded internally.
   */
  long getNavigationStartTime() {
    return mNavStartTime;
  }

  /**
   * @return The type of the current navigation.
   */
  NavigationType getNavigationType() {
    return mNavType;
  }

  public void setNavigationStartTime(final long navStartTime) {
    mNavStartTime = navStartTime;
  }

  public NavigationDelegate getNavigationDelegate() {
    return mNavDelegate;
  }

  /**
   * Rejecting null keeps mNavDelegate non-null, which every handle call in this class relies on.
   */
  public void setNavigationDelegate(final NavigationDelegate navigationDelegate) {
    if (navigationDelegate == null) {
      throw new NullPointerException("navigationDelegate");
    }

    mNavDelegate = navigationDelegate;
  }

  public void setOriginalDomain(final String originalDomain) {
    this.mOriginalDomain = originalDomain;
  }

  public String getOriginalDomain() {
    return this.mOriginalDomain;
  }

  public void setCurrentDomain(final String currentDomain) {
    this.mCurrentDomain = currentDomain;
  }

  public String getCurrentDomain() {
    return this.mCurrentDomain;
  }

  public void setNavigationListener(final NavigationListener listener) {
    mNavListener = listener;
  }

  public NavigationListener getNavigationListener() {
    return mNavListener;
  }

  /**
   * Runs the initial-load check: marks the navigation as INITIAL_LOAD with the current
   * mNavStartTime, which is not reset here, and asks the delegate. A true result means the
   * delegate took the request and onUrlIntercepted has already fired.
   */
  protected boolean shouldInterceptLoadRequest(
      final MASHWebView view,
      final String url,
      final String method,
      final byte[] body) {
    // Do not intercept if scheme is "javascript"
    if (url != null && url.startsWith("javascript")) {
      return false;
    }
    // Trigger the weblab
    final String nameOfWeblabToTrigger = "MSHOP_ANDROID_WEBLAB_TEST_547078";
    // The returned treatment is discarded; the call is made only so the weblab registers a
    // trigger.
    WebLabUtil.getTreatmentWithTrigger(nameOfWeblabToTrigger, "C");

    SMASHMetricsUtil.recordPageLatencyMetrics(getPageType(url), SMASHMetricEnum.PageUrlIngress);
    mNavType = NavigationType.INITIAL_LOAD;
    final NavigationRequest navigationRequest = new NavigationRequest(Uri.parse(url), mNavType, mNavStartTime, view, method, body);
    final boolean intercepted = mNavDelegate.handle(navigationRequest);

    if (intercepted) {
      onUrlIntercepted(navigationRequest);
      return true;
    }

    return false;
  }

  protected boolean shouldInterceptLoadRequest(final MASHWebView view, final String url) {
    // GET with no body, for callers that have no request payload.
    return shouldInterceptLoadRequest(view, url, "GET", null);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Flags the view as failed before the base class decides how to answer the handler.
    if (view instanceof MASHWebView) {
      ((MASHWebView) view).setReceivedError(true);
    }
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request,
      WebResourceResponse errorResponse) {
    // Only main-frame HTTP errors flag the view; failed subresources leave the page marked
    // healthy.
    if (view instanceof MASHWebView && request.isForMainFrame()) {
      ((MASHWebView) view).setReceivedError(true);
    }
    super.onReceivedHttpError(view, request, errorResponse);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request,
      WebResourceError error) {
    // Main-frame errors go through the four-argument overload so the view is flagged there;
    // subresource errors go straight to the base class without flagging.
    if (request.isForMainFrame()) {
      String errorDescription = error.getDescription().toString();
      this.onReceivedError(view, error.getErrorCode(), errorDescription,
          request.getUrl().toString());
    } else {
      super.onReceivedError(view, request, error);
    }
  }

  @Override
  public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
    // mLastLoadedUrl can still be null if no history update has happened yet.
    SMASHMetricsUtil.recordPageCounterMetrics(getPageType(mLastLoadedUrl), SMASHMetricEnum.OnRenderProcessGone);
    return super.onRenderProcessGone(view, detail);
  }

  @Override
  public void onSafeBrowsingHit(WebView view, WebResourceRequest request,
      int threatType, SafeBrowsingResponse callback) {
    SMASHMetricsUtil.recordPageCounterMetrics(getPageType(mLastLoadedUrl), SMASHMetricEnum.OnSafeBrowsingHit);
    super.onSafeBrowsingHit(view, request, threatType, callback);
  }


  @Override
  public void onReceivedError(WebView view, int errorCode,
                              String description,
                              String failingUrl) {
    if (view instanceof  MASHWebView) {
      ((MASHWebView) view).setReceivedError(true);
    }
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  /**
   * Retrieves the view's current top URL.
   * @param view The view to examine.
   * @return The top URL.
   */
  private String getTopUrl(final WebView view) {
    // A fresh view has an empty history with no current item, so this returns null and callers
    // treat that like about:blank.
    final WebBackForwardList webBackForwardList = view.copyBackForwardList();

    if (webBackForwardList != null && webBackForwardList.getCurrentItem() != null) {
      return webBackForwardList.getCurrentItem().getUrl();
    }

    return null;
  }

  private enum UriType {
    DETAIL_PAGE_MATCHERS,
    CHECKOUT_PAGE_MATCHERS,
    NONE;
  }

  /**
   * Classifies a uri by matching its path against the detail and checkout page globs.
   * @param uri the uri to classify
   * @return the matching uri type, or NONE.
   */
  private UriType getUriType(final Uri uri) {
    // Text from the ref marker on is dropped so tracking suffixes don't affect matching. Detail
    // globs are tried first, so a path matching both lists is classed as DETAIL.
    final String path = MASHUtil.removeEverythingAfterRefMarker(uri.getPath());
    for (final GlobPathMatcher detailPageGlobMatcher: DETAIL_PAGE_GLOB_MATCHERS) {
      if (detailPageGlobMatcher.matches(path)) {
        return UriType.DETAIL_PAGE_MATCHERS;
      }
    }

    for (final GlobPathMatcher checkoutPageGlobMatcher: CHECKOUT_PAGE_GLOB_MATCHERS) {
      if (checkoutPageGlobMatcher.matches(path)) {
        return UriType.CHECKOUT_PAGE_MATCHERS;
      }
    }

    return UriType.NONE;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    // Trigger the weblab
    final String nameOfWeblabToTrigger = "MSHOP_ANDROID_WEBLAB_TEST_547077";
    WebLabUtil.getTreatmentWithTrigger(nameOfWeblabToTrigger, "C");

    // When a rewriter exists, its result replaces the URL for every later step, including the
    // base-class call.
    String redirectedUrl = url;

    MASHRewriterDelegate mashRewriterDelegate = getRewriterDelegate();

    if(mashRewriterDelegate != null) {
      redirectedUrl = mashRewriterDelegate.rewriteRequestURLForURLInterception(this, url);
    }

    // Runs after the rewrite; a destroyed view lets the WebView proceed without metrics or state
    // changes.
    if (isDestroyed(view)) {
      return false;
    }
    SMASHMetricsUtil.recordPageLatencyMetrics(getPageType(redirectedUrl), SMASHMetricEnum.PageUrlIngress);
    final String topUrl = getTopUrl(view);

    // Reload if the url is already the top url
    if (redirectedUrl.equals(topUrl)) {
      view.reload();
      return true;
    }

    // Under T2 or T3 the navigation type is taken from the top URL alone; under any other
    // treatment it also depends on whether mLoadingUrl shows a page still loading.
    String treatment = ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("AWR_MASH_ANDROID_1037076", "C");

    if("T2".equals(treatment) || "T3".equals(treatment)) {
      // A real page on top means the user navigated away from it; a missing or blank top means the
      // view is being redirected into its first page.
      if(topUrl != null && !ABOUT_BLANK.equals(topUrl)) {
        mNavType = NavigationType.USER_NAV;
        mNavStartTime = System.currentTimeMillis();
      } else {
        mNavType = NavigationType.REDIRECT;

        // T2 only: a hop from an "Other" page to a "DetailPage" target is logged and left to the
        // WebView, skipping jumpstart, delegate and listener.
        if("T2".equals(treatment) && "Other".equals(PageTypeHelper.getPageType(view.getUrl())) && "DetailPage".equals(PageTypeHelper.getPageType(redirectedUrl))) {
          // Log the redirection (only for T2) then return false
          logRedirectionRequest(view, redirectedUrl, topUrl);
          return false;
        }
      }
    } else if (mLoadingUrl != null && !mLoadingUrl.equals(topUrl)) {
      // A page is still loading, so this is a redirect
      mNavType = NavigationType.REDIRECT;
    } else {
      // user navigation, so restart the navigation timer
      mNavType = NavigationType.USER_NAV;
      mNavStartTime = System.currentTimeMillis();
    }

    // Redirects and loads with no real page on top are logged; user navigations from a loaded page
    // are not.
    if (mNavType == NavigationType.REDIRECT || topUrl == null || ABOUT_BLANK.equals(topUrl)) {
      // Log all request that are REDIRECT or InitialLoad request
      logRedirectionRequest(view, redirectedUrl, topUrl);
    }

    LOG.v(TAG, "shouldOverrideUrlLoading " +
        "realClickTime:" + mNavStartTime + " " +
        "url:" + redirectedUrl);

    final Uri uri = Uri.parse(redirectedUrl);
    // Check for detail or checkout page that matches the known globs
    final UriType uriType = getUriType(uri);
    // Checkout matches count as well, so both page families get the jumpstart and delayed
    // handling.
    final boolean matchesDetailUri = (uriType == UriType.DETAIL_PAGE_MATCHERS || uriType == UriType.CHECKOUT_PAGE_MATCHERS);
    final boolean isPageJumpStarted;

    if(matchesDetailUri) {
      // jumpstart user and redirect navigations to matching pages
      if(mNavType == NavigationType.USER_NAV || mNavType == NavigationType.REDIRECT) {
        // if uri is relative then prepend the current domain to initiate Jumpstart requests
        final Uri jumpStartUri;

        if (uri.isRelative()) {
          final Uri currentUri = Uri.parse(view.getUrl());
          jumpStartUri = uri.buildUpon().scheme(currentUri.getScheme()).authority(currentUri.getAuthority()).build();
        } else {
          jumpStartUri = uri;
        }

        // The Referer header is sent only when the referrer weblab returns T2 and there is a top
        // URL to send.
        if(enableReferrer() && topUrl != null) {
          final Map<String, String> referrerMap = new HashMap<>();
          referrerMap.put("Referer", topUrl);
          jumpstartWithHeaders(jumpStartUri.toString(), referrerMap);
        } else {
          jumpstart(jumpStartUri.toString());
        }
        isPageJumpStarted = true;
      } else {
        isPageJumpStarted = false;
      }
    } else {
      isPageJumpStarted = false;
    }

    // Kept for wasPageJumpStarted; a non-matching or initial-load navigation clears it.
    mWasPageJumpStarted = isPageJumpStarted;

    final NavigationRequest navigationRequest =
        new NavigationRequest(uri, mNavType, mNavStartTime, (MASHWebView) view);

    // For a jumpstarted page, the navigation is handled after a short delay
    if (matchesDetailUri && isPageJumpStarted) {
      try {
        delayNavigationForJumpStartedPage(navigationRequest);

        // the request is handled by the delayed navigation
        return true;
      } catch (Exception exception) {
        Log.e(TAG, "Error in Delay Navigation", exception);
      }
    }

    // rtsp streams go to VideoHandler; if it declines, the delegate still gets a chance.
    if ("rtsp".equalsIgnoreCase(navigationRequest.getUri().getScheme())) {
      // handle real-time streaming
      if (VideoHandler.handle(navigationRequest)) {
        return true;
      }
    }

    final boolean intercepted = mNavDelegate.handle(navigationRequest);

    if (intercepted) {
      onUrlIntercepted(navigationRequest);

      // abort page load
      return true;
    }

    // The base Cordova client is asked next, with the rewritten URL.
    if (super.shouldOverrideUrlLoading(view, redirectedUrl)) {
      return true;
    }

    // For user navigations the listener's answer is final, even under T2 or T3.
    if ( mNavType == NavigationType.USER_NAV && mNavListener != null) {
      return mNavListener.shouldOverrideForwardNavigation(navigationRequest);
    }

    // Under T2 or T3 the listener also decides redirects; otherwise the WebView loads them itself.
    if("T2".equals(treatment) || "T3".equals(treatment)) {
      // for treatment T2 and T3 let the client handle the redirect
      if (mNavListener != null && mNavType == NavigationType.REDIRECT) {
        return mNavListener.shouldOverrideForwardNavigation(navigationRequest);
      }
    }

    // do not interfere with default webview
    return false;
  }

  /**
   * True only when the referrer weblab returns T2; any other treatment, control included, sends no
   * Referer.
   */
  boolean enableReferrer() {
    final String treatmentID =
        ShopKitProvider.getService(WeblabService.class)
            .getTreatmentWithTrigger("AWR_MASH_ANDROID_1059342", "C");
    return "T2".equals(treatmentID);
  }

  /**
   * The original shouldOverrideUrlLoading call already returned true, so the WebView never loads
   * this URL itself. If the delegate declines after the delay, the failure is logged and the
   * listener is offered the request as a fallback; its return value is ignored.
   */
  protected void delayNavigationForJumpStartedPage(final NavigationRequest navigationRequest) {
    final Handler delayLoadCallback = new Handler(Looper.getMainLooper());

    delayLoadCallback.postDelayed(() -> {
      boolean handled = mNavDelegate.handle(navigationRequest);
      if (handled) {
        onUrlIntercepted(navigationRequest);
      } else {
        final Map<String, String> logDataMap = new HashMap<>();
        logDataMap.put("requestUrl",navigationRequest.getUri().toString());
        logDataMap.put("pageType", getPageType(navigationRequest.getUri().toString()));
        MASHLogger.getInstance().recordLog("UnHandledNavigationRequest", "DelayNavigationForJumpStartedPage", MLFLogger.MLFLogLevel.NON_CRITICAL, logDataMap);
        LOG.e(TAG, "Failed to handle navigation request via url interception");
        if (mNavListener != null) {
          // A back up to handle the redirect in client side
          mNavListener.shouldOverrideForwardNavigation(navigationRequest);
        }
      }

    }, TIMED_DELAY_MS);
  }

  /**
   * "RedirectionUrl" is the view's own URL while "TopUrl" is the back-forward list entry, which
   * can differ during a redirect. Any Throwable is swallowed so logging cannot break navigation.
   */
  private void logRedirectionRequest(final WebView view, final String redirectedUrl, final String currentUrl) {

    try {
      final Map<String, String> logDataMap = new HashMap<>();
      logDataMap.put("RedirectionUrl",view.getUrl());
      logDataMap.put("DestinationUrl",redirectedUrl);
      logDataMap.put("TopUrl", currentUrl == null ? "Null" : currentUrl);
      logDataMap.put("NavigationListener", mNavListener != null ? mNavListener.getClass().toString() : "Null");
      MASHLogger.getInstance().recordLog("RedirectionRequest", "MASHLatency", MLFLogger.MLFLogLevel.NON_CRITICAL, logDataMap);
    }catch (Throwable t) {
      //ignore exception
    }
  }

  /**
   * Restarts the navigation timer for a back navigation and returns false.
   */
  public boolean onGoBack(WebView view) {
    mNavStartTime = System.currentTimeMillis();
    return false;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    // The debug-only tracker sees each resource URL next to the page URL, and stays null until the
    // first page start while debugging.
    if (MASHDebug.isEnabled()) {
      if (mCSMWebLatencyMetricsTrackerDebugOnly != null) {
        mCSMWebLatencyMetricsTrackerDebugOnly.readCSMLatencyMetric(url, view.getUrl());
      }
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // A destroyed view gets no callbacks, and mLoadingUrl keeps its previous value.
    if (isDestroyed(view)) {
      return;
    }
    if (MASHDebug.isEnabled()) {
      mCSMWebLatencyMetricsTrackerDebugOnly = new CSMWebLatencyMetricsTracker();
    }

    // Any pending load timeout on the view is cleared once the page has actually started.
    if (view instanceof MASHWebView) {
      ((MASHWebView) view).clearTimeout();
    }

    super.onPageStarted(view, url, favicon);

    if (mNavListener != null) {
      mNavListener.onPageStarted(view, url);
    }

    // Do not record page render if url is about:blank
    if (mIsFirstPageLoad && !ABOUT_BLANK.equals(url)) {
      SMASHMetricsUtil.recordPageLatencyMetrics(getPageType(url), SMASHMetricEnum.PageDidStartRender);
    }

    // mLoadingUrl is still null when no page is loading, so this is the first start; otherwise a
    // previous start never finished, which is treated as a redirect. It is assigned only after
    // this check.
    if (mLoadingUrl == null) {
      onFirstPageStarted(view, url);
    } else {
      onRedirectPageStarted(view, url);
    }

    mLoadingUrl = url;
  }

  public String getLastLoadedUrl() {
    return mLastLoadedUrl;
  }

  /*
   * Override callbacks
   */
  protected void onUrlIntercepted(final NavigationRequest navigationRequest) {

  }

  protected void jumpstart(final String url) {

  }

  protected void jumpstartWithHeaders(final String url,
      final Map<String, String> referrerHeaderMap) {
  }

  public void onFirstPageStarted(WebView view, String initialUrl) {
    if (mNavListener != null) {
      mNavListener.onFirstPageStarted(view, initialUrl);
    }
  }

  public void onRedirectPageStarted(WebView view, String redirectedUrl) {

  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Checked before the base callback, and again after it, so a view destroyed at either point is
    // left untouched.
    if (isDestroyed(view)) {
      return;
    }
    super.onPageFinished(view, url);

    if (isDestroyed(view)) {
      return;
    } else if (!ABOUT_BLANK.equals(url)) {
      // Evaluate page render, except for the embedded browser
      if (!(view instanceof EmbeddedBrowserWebView)) {
        // Runs before mLoadingUrl is cleared below, so the render evaluation can still read the
        // page's loading URL.
        startPageRenderEvaluation(view);
      }

      // Record page load only for the first page
      if (mIsFirstPageLoad) {
        SMASHMetricsUtil.recordPageLatencyMetrics(getPageType(url), SMASHMetricEnum.PageLoadSuccess);
      }
    }

    // Cleared for about:blank too, so if the first page to finish is blank, PageLoadSuccess is
    // never recorded for this client.
    mIsFirstPageLoad = false;
    mLoadingUrl = null;

    if (mNavListener != null) {
      mNavListener.onPageFinished(view, url);
    }

    // Tags the CSM metrics with the view's jumpstart flag before resetting that flag and the
    // view's loading URL.
    if (view instanceof MASHWebView) {
      addJumpStartTagToCSMLatencyMetrics((MASHWebView) view);

      // Reset the WebView Jump started flag for current Page.
      ((MASHWebView) view).setWebViewJumpStarted(false);
      ((MASHWebView) view).resetLoadingUrl();
    }

    // Each finished page releases the blocking controller's pending work; a failure there is
    // logged, not rethrown.
    if (mBlockingUserController != null) {
      try {
        mBlockingUserController.stopBlockingProcess();
      } catch (NavigationFailedException navigationFailedException) {
        Log.e(TAG, "Failed to execute the pending runnable", navigationFailedException);
      }
    }
  }

  /**
   * Performs page render evaluation for a navigation request.
   * Does the following:
   * - Adds page render marker
   * - Check for URL availability
   * - Check for Cookie success
   *
   * @param view the view whose page was rendered
   */
  private void startPageRenderEvaluation(final WebView view) {
    try {
      if (!(view instanceof MASHWebView)) {
        return;
      }

      // URL precedence: the fragment's navigation request URL, then mLoadingUrl, then the view's
      // current URL.
      String navRequestUrl = getNavRequestUrl(view);
      if (navRequestUrl == null) {
        //use the internal record of the loading URL or default to whatever's in the internal web view
        navRequestUrl = (mLoadingUrl == null) ? view.getUrl() : mLoadingUrl;
      }
      final String pageType = PageTypeHelper.getPageType(navRequestUrl);
      // All markers below use navRequestUrl as their id, while the availability check is run
      // against the loading URL.
      SMASHMetricsUtil.addMarker(navRequestUrl, SMASHMarkers.PageRenderSuccess, pageType);
      final String loadingUrl = mLoadingUrl != null ? mLoadingUrl : view.getUrl();
      validateUrlForAvailability(navRequestUrl, loadingUrl, pageType);
      if (MASHUtil.isMashCookiePresent(navRequestUrl)) {
        SMASHMetricsUtil.addMarker(navRequestUrl, SMASHMarkers.CookieSuccess, pageType);
      } else {
        SMASHMetricsUtil.addMarker(navRequestUrl, SMASHMarkers.CookieError, pageType);
      }
    }catch (Throwable e) {
      Log.e(TAG,e.getMessage());
    }
  }

  /**
   * Retrieves the navigation request url from the fragment of the mash view.
   * @param view The view to get the fragment from.
   * @return the navigation request url, or null if it can't be retrieved.
   */
  protected String getNavRequestUrl(final WebView view) {
    // Returns null if any step fails, such as a non-MASH view or a missing fragment.
    try {
      return ((MASHWebView) view).getMASHCordovaInterface().getFragment().getNavRequestUrl();
    }catch (Throwable t) {
      return null;
    }
  }

  /**
   * Validate URL against MSF configuration
   * @param id marker id
   * @param loadingUrl page URL
   * @param pageType page type
   */
  void validateUrlForAvailability(final String id, final String loadingUrl, final String pageType) {
    // Null and about:blank URLs add no marker; any other URL gets a success or error marker
    // depending on MASHUtil.isUrlAllowed.
    if (loadingUrl != null && !ABOUT_BLANK.equals(loadingUrl)) {
      final Uri url = Uri.parse(loadingUrl);
      if (MASHUtil.isUrlAllowed(url)) {
        SMASHMetricsUtil.addMarker(id, SMASHMarkers.URLMatchSuccess, pageType);
      } else {
        SMASHMetricsUtil.addMarker(id, SMASHMarkers.UrlMatchError, pageType);
      }
    }
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    if (mNavListener != null) {
      mNavListener.doUpdateVisitedHistory(view, url, isReload);
    }
    // Stored after the listener runs; render-process and safe-browsing counters read it later.
    mLastLoadedUrl = url;
  }

  @Override
  public void onFormResubmission(WebView view, Message dontResend, Message resend) {
    if (isDestroyed(view)) {
      return;
    }
    // The form is always resent without prompting the user, unless the view is destroyed.
    resend.sendToTarget();
  }


  @TargetApi(21)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

    if (connectionManagementEnabled()) {
      // Block main frame POST requests to urls that are not allowed
      if (request.isForMainFrame() && "POST".equalsIgnoreCase(request.getMethod()) && !MASHUtil.isUrlAllowed(request.getUrl())) {

        // The embedded browser is not blocked
        if (!(view instanceof EmbeddedBrowserWebView)) {
          // Return a placeholder response instead of the request
          ByteArrayInputStream data = new ByteArrayInputStream("Unsupported 3P Request".getBytes(StandardCharsets.UTF_8));
          return new WebResourceResponse("text/html", "UTF-8", data);
        }
      }
      // Passing requests are forwarded through the base class's URL-string overload, which drops
      // the method and headers.
      return super.shouldInterceptRequest(view, request.getUrl().toString());
    } else {
      return super.shouldInterceptRequest(view, request);
    }
  }

  public boolean wasPageJumpStarted() {
    return mWasPageJumpStarted;
  }

  /**
   * Plain substring match on the user agent; a null user agent or an unknown bug id gives false.
   */
  private static boolean doesChromVersionHaveKnownBug(final String originalUserAgent, final int bugId) {
    final Set<String> vulnerableUserAgents = CHROMIUM_BUG_USER_AGENTS.get(bugId);
    if (originalUserAgent == null || vulnerableUserAgents == null) {
      return false;
    }
    for (String userAgent : vulnerableUserAgents) {
      if (originalUserAgent.contains(userAgent)) {
        return true;
      }
    }
    return false;
  }
  /**
   * True when the view's original user agent contains one of the substrings listed for this bug
   * id.
   */
  protected boolean shouldRetryFailedCertificates(MASHWebView webView) {
    return doesChromVersionHaveKnownBug(webView.getOriginalUserAgent(), CHROMIUM_BUG_CERTIFICATE_TRANSPARANCY_REQUIRED);
  }

  /**
   * Add Jump Start tag to CSM latency metrics for jump started page.
   * @param view the view
   */
  void addJumpStartTagToCSMLatencyMetrics(final MASHWebView view) {
    // When enabled, injects script that tags the page "msf_js_true" or "msf_js_false" from the
    // view's jumpstart flag, but only if window.ue.tag exists.
    if (!isNavigationServiceEnabled() || view == null) {
      // Do not perform CSM logging if the service is disabled or the view is null
      return;
    }
    view.loadUrl("javascript: if (window.ue && window.ue.tag) " +
        "{window.ue.tag('msf_js_" + view.isWebViewJumpStarted() + "'); " +
        " }");
  }

  /*
   * Protected getters
   */
  protected MASHRewriterDelegate getRewriterDelegate() {
    // No rewriter by default, so URLs pass through unchanged unless a subclass returns one.
    return null;
  }

  /*
   * Setters
   */
  public void setBlockingUserController(BlockingUserController mBlockingUserController) {
    this.mBlockingUserController = mBlockingUserController;
  }
  /*
   * Flags
   */
  protected boolean isNavigationServiceEnabled() {
    // False by default, so the CSM jumpstart tag is only injected in subclasses that override
    // this.
    return false;
  }

  private static boolean connectionManagementEnabled() {
    // With true here, shouldInterceptRequest always takes the POST-filtering branch.
    return true;
  }

  /**
   * we can extend this method to make it customer specific
   * @return the page type of the url
   */
  public String getPageType(final String url) {
    // Returns "Unknown" for every URL, so all metrics share one page type unless a subclass
    // overrides this.
    return "Unknown";
  }

  /**
   * Callbacks this client forwards from its own page-start, first-page, finish and history events;
   * shouldOverrideForwardNavigation lets the listener decide user navigations and some redirects.
   */
  public interface NavigationListener {
    void onPageStarted(WebView view, String url);

    void onFirstPageStarted(WebView view, String initialUrl);

    void onPageFinished(WebView view, String url);

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    public void onReceivedError(WebView view, int errorCode,
        String description,
        String failingUrl);

    boolean shouldOverrideForwardNavigation(final NavigationRequest navigationRequest);
  }
}
