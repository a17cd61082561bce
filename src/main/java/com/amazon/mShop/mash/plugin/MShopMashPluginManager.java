/*
 * Screens and logs the Cordova plugin calls and page resource requests that a MASH web view makes,
 * before handing them to the base plugin manager. In exec, File and FileTransfer calls are logged,
 * then rejected with an error when a weblab treatment or the file-access controller says so; a
 * second treatment installs that controller on the embedded-browser and external-browser command
 * classes. In shouldAllowRequest, cdvfile URLs are refused, non-http schemes are logged and, under
 * a treatment, checked against the controller, and cookies set by other hosts are reported. All
 * reads of web view state go through mHandler on the main looper: logging runs there later, while
 * getCurrentUrl blocks its caller until the task has run.
 */
package com.amazon.mShop.mash.plugin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mShop.mash.R;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.MASHWebViewClient;
import com.amazon.mobile.mash.api.MASHAccessController;
import com.amazon.mobile.mash.api.MASHEmbeddedBrowserPlugin;
import com.amazon.mobile.mash.api.MASHPluginManager;
import com.amazon.mobile.mash.api.command.OpenInExternalBrowserCommand;
import com.amazon.mobile.mash.embeddedbrowser.EmbeddedBrowserWebView;
import com.amazon.mobile.mash.embeddedbrowser.InAppBrowserRequestParameters;
import com.amazon.mobile.mash.error.MASHError;
import com.amazon.mobile.mash.loggingframework.MASHLogger;
import com.amazon.mobile.mash.util.MASHCordovaLoggerUtils;
import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;

/**
 * MShop specific Cordova Plugin Manager to support MASH functionality
 */
public class MShopMashPluginManager extends MASHPluginManager {

    /**
     * Tag passed to MASHLogger with every metric recorded here; TAG below is only for the platform
     * Log calls.
     */
    private static final String TAGNAME = "MASHFileAccess";

    private static final String TAG = MShopMashPluginManager.class.getSimpleName();

    static final String THIRD_PARTY_COOKIE_METRIC_NAME = "ThirdPartyCookieOnMASHWebView";

    static final String NON_HTTP_SCHEME_ACCESS_METRIC_NAME = "NonHttpSchemeAccess";

    static final String ERROR_NON_HTTP_SCHEME_ACCESS_METRIC_NAME = "NonHttpSchemeAccessError";

    static final String CORDOVA_FILE_ACESS_METRIC_NAME = "MASHCordovaFileAccess";

    static final String SERVICE_NAME_FILE = "File";

    static final String SERVICE_NAME_FILE_TRANSFER = "FileTransfer";

    static final String SHOW_EMBEDDED_BROWSER_COMMAND = "MASHEmbeddedBrowser.ShowEmbeddedBrowser";

    static final String OPEN_IN_EXTERNAL_BROWSER_COMMAND = "MASHCore.OpenInExternalBrowser";

    /**
     * Bound to the main looper so that each web view read in the posted runnables, and in
     * getCurrentUrl, runs on the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public MShopMashPluginManager(MASHWebView webView, CordovaInterface cordova, CordovaWebView cordovaWebView,
            List<PluginEntry> pluginEntries) {
        super(webView, cordova, cordovaWebView, pluginEntries);
    }

    /**
     * Overrides {@link MASHPluginManager#exec(String, String, String, String)} to manage the Cordova service
     * to call. Checks {@link MShopMASHFileAccessController#isFileAccessCommandAllowed(String, String, String)}
     * before allowing calls to File plugin.
     */
    @Override
    public void exec(String service, String action, String callbackId, String rawArgs) {
        // Joined key that the controller and the command constants match against, e.g. service
        // "File" and action "write" give "File.write".
        String cordovaServiceAction = service + "." + action;

        MASHCordovaLoggerUtils.logCordovaAPIUsageForAnalysis(service,
                                                             action,
                                                             mWebView.getWebViewClient().getLastLoadedUrl(),
                                                             rawArgs);

        MShopMASHFileAccessController controller = MShopMASHFileAccessController.getInstance();

        if (SERVICE_NAME_FILE.equals(service) || SERVICE_NAME_FILE_TRANSFER.equals(service)) {
            // Logging comes before both checks, so calls that are then blocked are still recorded;
            // it is posted, so it runs after this method has returned.
            logToNexus(service, action, callbackId, rawArgs);
            // Treatment T1 rejects every File and FileTransfer call outright: the callback gets
            // the INVALID_API error and super.exec is never reached.
            if ("T1".equals(Weblabs.getWeblab(R.id.MASH_FILE_ACCESS_BLOCK).triggerAndGetTreatment())) {
                CallbackContext callbackContext = new CallbackContext(callbackId, mWebView.getCordovaWebView());
                callbackContext.error(MASHError.INVALID_API.toJSONObject());
                return;
            }

            // Only commands the controller classifies as file access are checked against the
            // current page URL and raw args; other calls on these two services go on to
            // super.exec.
            if (controller.isFileAccessCommand(cordovaServiceAction)
                    && !controller.isFileAccessCommandAllowed(getCurrentUrl(), cordovaServiceAction, rawArgs)) {
                CallbackContext callbackContext = new CallbackContext(callbackId, mWebView.getCordovaWebView());
                callbackContext.error(MASHError.INVALID_API.toJSONObject());
                return;
            }
        }

        String chimeraTreatment = ShopKitProvider.getService(WeblabService.class)
                .getTreatmentWithTrigger("AWR_IAB_ANDROID_1104978", "C");
        // T2 turns on both controller hookups, T3 only the embedded-browser one, T4 only the
        // external-browser one; any other value, such as C, turns on neither.
        boolean chimeraEnabled = "T2".equals(chimeraTreatment) || "T3".equals(chimeraTreatment);
        boolean chimeraExternalBrowserEnabled = "T2".equals(chimeraTreatment) || "T4".equals(chimeraTreatment);
        // The controller is installed through a static setter before super.exec dispatches the
        // command, so the command class can consult it while this call is handled.
        if (chimeraEnabled && SHOW_EMBEDDED_BROWSER_COMMAND.equals(cordovaServiceAction)) {
            setControllerForEmbeddedBrowser(controller);
        }
        if (chimeraExternalBrowserEnabled && OPEN_IN_EXTERNAL_BROWSER_COMMAND.equals(cordovaServiceAction)) {
            setControllerForExternalBrowser(controller);
        }
        super.exec(service, action, callbackId, rawArgs);
    }

    void setControllerForEmbeddedBrowser(MASHAccessController controller) {
        MASHEmbeddedBrowserPlugin.setAccessController(controller);
    }

    void setControllerForExternalBrowser(MASHAccessController controller) {
        OpenInExternalBrowserCommand.setAccessController(controller);
    }

    /**
     * Returns the last URL loaded by the web view client, or null when there is no client or the
     * task fails or is interrupted.
     */
    String getCurrentUrl() {
        try {
            FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {

                @Override
                public String call() {
                    MASHWebView webView = mWebView;
                    MASHWebViewClient webViewClient = webView.getWebViewClient();

                    if (null != webViewClient) {
                        return webViewClient.getLastLoadedUrl();
                    }
                    return null;

                }
            });

            // get() below waits until the main looper has run this task, so the caller's thread is
            // blocked until then.
            mHandler.post(futureTask);
            return futureTask.get();
        } catch (Exception e) {
            Log.e(TAG, "Failed to get current url", e);
        }
        return null;

    }

    /**
     * Any null argument, and a null page URL, is stored as the string "NULL" so every event
     * carries all five keys; failures are only logged.
     */
    void logToNexus(final String service, final String action, final String callbackId, final String rawArgs) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String webViewUrl = mWebView.getUrl();
                    final Map<String, String> eventData = new HashMap<>();
                    eventData.put("requestUrl", webViewUrl == null ? "NULL" : webViewUrl);
                    eventData.put("service", service == null ? "NULL" : service);
                    eventData.put("action", action == null ? "NULL" : action);
                    eventData.put("callbackId", callbackId == null ? "NULL" : callbackId);
                    eventData.put("rawArgs", rawArgs == null ? "NULL" : rawArgs);
                    MASHLogger.getInstance().recordLog(CORDOVA_FILE_ACESS_METRIC_NAME,
                                                       TAGNAME,
                                                       MLFLogger.MLFLogLevel.NON_CRITICAL,
                                                       eventData);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to log to Nexus", e);
                }
            }
        });
    }

    @Override
    public boolean shouldAllowRequest(String url) {
        try {
            // A null URL skips both checks and goes straight to the base class; the cdvfile check
            // runs first, so such URLs are refused without cookie reporting or scheme logging.
            if (url != null && !shouldAllowCdvUriAccess(url)) {
                return false;
            }
            if (url != null && !shouldAllowResourceAccess(url)) {
                return false;
            }
        } catch (Throwable e) {
            Log.d(TAG, "failure in shouldAllowRequest " + e);
            logErrorToNexus(e);
        }
        return super.shouldAllowRequest(url);
    }

    private void logErrorToNexus(Throwable e) {
        try {
            HashMap<String, String> nexusData = new HashMap<String, String>();
            addToMap(nexusData, "ExceptionName", e.getClass().getSimpleName());
            // Only the exception's simple class name and stack frames are sent; its message is not
            // included.
            addToMap(nexusData, "StackTrace", Arrays.toString(e.getStackTrace()));
            MASHLogger.getInstance().recordLog(ERROR_NON_HTTP_SCHEME_ACCESS_METRIC_NAME,
                                               TAGNAME,
                                               MLFLogger.MLFLogLevel.NON_CRITICAL,
                                               nexusData);
        } catch (Throwable t) {
            Log.d(TAG, "failure in logErrorToNexus " + t);
        }
    }

    boolean shouldAllowCdvUriAccess(String url) {
        // Block cdvfile:// URIs
        String scheme = getUrlScheme(url);
        return !"cdvfile".equals(scheme);
    }

    boolean shouldAllowResourceAccess(final String resourceUrl) {
        final String scheme = getUrlScheme(resourceUrl);
        // Report any 3rd party cookies that this resource might apply to this webview
        report3pCookieIfPresent(resourceUrl, scheme);
        // A prefix test, so both "http" and "https" pass without logging; e.g. a "file" scheme is
        // logged and, under T3 only, may be refused.
        if (null != scheme && !scheme.startsWith("http")) {
            final boolean isEmbeddedBrowser = mWebView instanceof EmbeddedBrowserWebView;
            logResourceAccessToNexus(scheme, resourceUrl, isEmbeddedBrowser);

            // Only treatment T3 enforces the controller; under any other treatment non-http
            // resources are logged but still allowed.
            final String treatment = ShopKitProvider.getService(WeblabService.class)
                                                    .getTreatmentWithTrigger("MASH_ANDROID_748798",
                                                                             "C");
            if ("T3".equals(treatment)) {
                String currentUrl = getCurrentUrl();
                MShopMASHFileAccessController fileAccessController = MShopMASHFileAccessController.getInstance();
                if (!fileAccessController.isResourceAccessAllowed(scheme,
                                                                  currentUrl,
                                                                  resourceUrl,
                                                                  isEmbeddedBrowser)) {
                    return false;
                }
            }
        }
        return true;
    }

    boolean shouldReport3pCookie(final String resourceUrl, final String scheme) {
        // The filters run in order: scheme, image-host substrings, embedded browser, then the
        // allowed-URL test; the first that matches ends with false.
        if (scheme == null || !scheme.startsWith("http")) {
            // Cookies only available to http requests
            return false;
        }

        // Substring tests over the whole URL string, so a match in the path or query also skips
        // reporting.
        if (resourceUrl.contains("ssl-images-amazon") || resourceUrl.contains("m.media-amazon")) {
            // Amazon images have cookies, don't report them
            return false;
        }

        if (mWebView instanceof EmbeddedBrowserWebView) {
            // Embedded browser web view
            return false;
        }

        // Only report if not an allowed URL
        Uri url = Uri.parse(resourceUrl);
        // Reported only when MASHUtil.isUrlAllowed rejects the parsed URL.
        return !MASHUtil.isUrlAllowed(url);
    }

    void report3pCookieIfPresent(final String resourceUrl, final String scheme) {
        if (!shouldReport3pCookie(resourceUrl, scheme)) {
            return;
        }

        // Check if any cookies exists for this resource URL
        String cookie = CookieManager.getInstance().getCookie(resourceUrl);
        if (cookie == null) {
            return;
        }

        // Any exception in this runnable, including a null page URL or host when the hosts are
        // compared, ends in the catch and nothing is recorded.
        Runnable runnable = () -> {
            try {
                String webViewUrl = mWebView.getUrl();

                // Make sure we aren't reporting a same domain cookie, check if current url has same host as resource url
                if (Uri.parse(webViewUrl).getHost().equals(Uri.parse(resourceUrl).getHost())) {
                    return;
                }

                // Check if target cookie has any keys
                List<String> targetCookieKeys = getCookieKeys(cookie);
                // getCookieKeys never returns null, so only the empty check can end here.
                if (targetCookieKeys == null || targetCookieKeys.isEmpty()) {
                    return;
                }

                // Check if existing cookie already has these keys.
                String existingCookie = CookieManager.getInstance().getCookie(webViewUrl);
                List<String> existingCookieKeys = null;
                if (existingCookie != null) {
                    // With no cookie for the page URL this list stays null and every target key
                    // counts as third-party.
                    existingCookieKeys = getCookieKeys(existingCookie);
                }

                // Get any 3p cookie keys not on current page but are being set
                StringBuffer thirdPartyCookieKeys = new StringBuffer();
                boolean cookieIsOnMultipleDomains = false;
                // E.g. resource cookie "a=1" with no page cookie gives keys ["a"]; "a" is not
                // excluded, so the reported string is "a, ".
                for (String targetKey : targetCookieKeys) {
                    if (existingCookieKeys != null && existingCookieKeys.contains(targetKey)) {
                        continue;
                    }

                    thirdPartyCookieKeys.append(targetKey + ", ");
                    cookieIsOnMultipleDomains = true;
                }

                // True only when at least one key was not already on the page, so a resource whose
                // keys all appear there is not reported.
                if (!cookieIsOnMultipleDomains) {
                    return;
                }

                // Log metric to nexus
                final Map<String, String> eventData = new HashMap<>();
                // Query strings are cleared from both URLs before they are recorded.
                addToMap(eventData, "currentUrl", Uri.parse(webViewUrl).buildUpon().clearQuery().build());
                addToMap(eventData, "resourceUrl", Uri.parse(resourceUrl).buildUpon().clearQuery().build());
                addToMap(eventData, "thirdPartyCookieKeys", thirdPartyCookieKeys.toString());
                MASHLogger.getInstance().recordLog(THIRD_PARTY_COOKIE_METRIC_NAME,
                                                   TAGNAME,
                                                   MLFLogger.MLFLogLevel.NON_CRITICAL,
                                                   eventData);
            } catch (Exception e) {
                Log.d(TAG, "Failed to log to Nexus", e);
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Splits on ";" and then "=" without trimming, so "a=1; b=2" yields "a" and " b" with its
     * leading space; a pair without "=" becomes a key as a whole. On an exception the keys
     * gathered so far are returned.
     */
    private List<String> getCookieKeys(String cookie) {
        List<String> keys = new ArrayList<>();
        try {
            // Get all cookie key-value pairs
            String[] pairs = cookie.split(";");
            for (String pair : pairs) {
                // Split key-value pair and place the key in the key list
                String key = pair.split("=")[0];
                keys.add(key);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to parse cookie", e);
        }
        return keys;
    }

    /**
     * Lowercased with Locale.ROOT so the comparisons do not depend on the device locale; a null
     * URL, or a URL without a scheme, throws inside the try and yields null.
     */
    private String getUrlScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getScheme().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            Log.d(TAG, "Failed to get uri scheme", e);
        }
        return null;
    }

    /**
     * Posted to the main looper, so the page URL and browser parameters are read there at run
     * time, not when the request was checked.
     */
    void logResourceAccessToNexus(final String scheme, final String resourceUrl, final boolean isEmbeddedBrowser) {
        mHandler.post(() -> {
            try {
                String webViewUrl = mWebView.getUrl();
                final Map<String, String> eventData = new HashMap<>();
                addToMap(eventData, "currentUrl", webViewUrl);
                addToMap(eventData, "scheme", scheme);
                addToMap(eventData, "resourceUrl", resourceUrl);
                addToMap(eventData, "isEmbeddedBrowser", isEmbeddedBrowser);
                // Caller identifier, launch type and third-party page identifier are added only
                // for an embedded browser whose request parameters are non-null.
                if (mWebView instanceof EmbeddedBrowserWebView) {
                    EmbeddedBrowserWebView embeddedBrowserWebView = (EmbeddedBrowserWebView) mWebView;
                    InAppBrowserRequestParameters parameters = embeddedBrowserWebView.getInAppBrowserRequestParameters();
                    if (parameters != null) {
                        addToMap(eventData, "caller", parameters.getCallerPageFullIdentifier());
                        addToMap(eventData, "launchType", parameters.getLaunchType());
                        addToMap(eventData, "requestUrl", parameters.getThirdPartyPageIdentifier());
                    }
                }
                MASHLogger.getInstance().recordLog(NON_HTTP_SCHEME_ACCESS_METRIC_NAME,
                                                   TAGNAME,
                                                   MLFLogger.MLFLogLevel.NON_CRITICAL,
                                                   eventData);
            } catch (Exception e) {
                Log.d(TAG, "Failed to log to Nexus", e);
            }
        });
    }

    /**
     * Null values are stored as "NULL" and others by toString, so Uri and boolean values appear in
     * their string forms.
     */
    private void addToMap(Map<String, String> map, String key, Object value) {
        if (value != null) {
            map.put(key, value.toString());
        } else {
            map.put(key, "NULL");
        }
    }
}
