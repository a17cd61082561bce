/*
 * Hosts a webview in which an actor changes a PIN preference, then turns the outcome into a
 * callback result. initParams reads the load URL, account id, return-to URL and actor id from the
 * activity arguments, and onCreate attaches the JavaScript bridge, gets the token manager and
 * loads the page. The webview client watches each navigation. A cancel URI, a main-frame load
 * error or an SSL failure ends the flow through finishWithResult with an error bundle. Reaching
 * the landing path on the return-to host instead requests an actor access token, and
 * UpdatePinPreferenceCallback handles that result.
 */
package com.amazon.identity.auth.device.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.identity.auth.device.ActivityIntentCallback;
import com.amazon.identity.auth.device.ThreadUtils2;
import com.amazon.identity.auth.device.Actor;
import com.amazon.identity.auth.device.AuthLogger;
import com.amazon.identity.auth.device.UriUtils;
import com.amazon.identity.auth.device.api.MAPError;
import com.amazon.identity.auth.device.api.MAPErrorCallbackHelper;
import com.amazon.identity.auth.device.callback.RemoteCallbackWrapper;
import com.amazon.identity.auth.device.token.TokenManagerInitializer;
import com.amazon.identity.auth.device.SslErrorUtils;

import java.net.URI;
import java.util.Locale;

public class ActorUpdatePinPreferenceActivity extends MAPWebviewActivityTemplate
{
    /**
     * Page first shown in the webview, read from the "load_url" argument; when empty, onCreate
     * reports an error instead of loading.
     */
    private String loadUrl;

    private String accountId;

    /**
     * Only its host is used, as the host a landing URI must match in isMapLandingUri.
     */
    private String returnToUrl;

    private String actorId;

    /**
     * Bridge object that onCreate exposes to page scripts as "MAPAndroidJSBridge", built in
     * initParams from the webview, app context and callback.
     */
    private Actor jsBridge;

    /**
     * Assigned in onCreate before the page load is posted, so it is set before any navigation can
     * reach requestActorToken.
     */
    private TokenManagerInitializer tokenManager;

    @Override
    protected RemoteCallbackWrapper getRemoteCallback()
    {
        return (RemoteCallbackWrapper)arguments.getParcelable("callback");
    }

    @Override
    protected String getLoadUrl()
    {
        return loadUrl;
    }

    @Override
    protected void initParams()
    {
        AuthLogger.info("ActorUpdatePinPreferenceActivity", "Initializing params for update pin preference UI Activity");
        this.loadUrl = arguments.getString("load_url");
        this.accountId = arguments.getString("account_id");
        this.returnToUrl = arguments.getString("return_to_url");
        this.actorId = arguments.getString("actor_id");
        this.jsBridge = new Actor(webView, appContext, mapCallback);
    }

    @Override
    protected void setupWebViewClient()
    {
        AuthLogger.info("ActorUpdatePinPreferenceActivity", "Setting up webview client for update pin preference activity.");
        final WebViewClient webViewClient = new WebViewClient()
        {
            public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap)
            {
                AuthLogger.debug("ActorUpdatePinPreferenceActivity", "Update pin preference onPageStarted: " + s);
                // Checked at page start, so a cancel page ends the flow before the customer
                // interacts with it.
                if (UriUtils.isCancelUri(UriUtils.toUri(s))) {
                    AuthLogger.error("ActorUpdatePinPreferenceActivity", "Customer cancelled the update pin preference flow");
                    finishWithResult(MAPErrorCallbackHelper.getErrorBundleForActorAPI(MAPError.CommonError.OPERATION_CANCELLED, "Customer cancelled the update pin preference flow", true));
                }
            }
            
            public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
                // On API 21 and later, a failed subresource such as an image in a non-main frame
                // is ignored; a null request or an older API falls through and aborts the whole
                // flow.
                if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                    return;
                }
                AuthLogger.error("ActorUpdatePinPreferenceActivity", "Got an error from the update pin preference webview. Aborting...");
                finishWithResult(MAPErrorCallbackHelper.getErrorBundleForActorAPI(MAPError.CommonError.NETWORK_ERROR, "Got an error from the update pin preference webview. Aborting...", true));
            }
            
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
                // When SslErrorUtils.handleSslError returns false, this method does nothing more;
                // only a true result ends the flow with an error.
                if (!SslErrorUtils.handleSslError(webView, sslErrorHandler, sslError)) {
                    return;
                }
                // The message carries the numeric primary error from the SslError so the failing
                // check can be told apart in logs.
                final String format = String.format(Locale.ENGLISH, "SSL Failure in update pin preference. SSL Error code %d.", sslError.getPrimaryError());
                finishWithResult(MAPErrorCallbackHelper.getErrorBundleForActorAPI(MAPError.CommonError.NETWORK_ERROR, format, false));
            }
            
            public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
                // JavaScript bridges are never exposed to pages loaded over plain http
                if ("http".equals(Uri.parse(url).getScheme())) {
                    webView.removeJavascriptInterface("MAPAndroidJSBridge");
                    webView.removeJavascriptInterface("FidoAuthenticatorJSBridge");
                }
                return super.shouldInterceptRequest(webView, url);
            }
            
            public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
                // handleUrl runs for every URL before the landing check, so it also sees the
                // landing URL.
                handleUrl(s);
                // Returning true keeps the webview from loading the landing page and hands control
                // to the token request; any other URL loads normally.
                if (isMapLandingUri(ActorUpdatePinPreferenceActivity.this, UriUtils.toUri(s))) {
                    requestActorToken(ActorUpdatePinPreferenceActivity.this, remoteCallback, context, accountId, actorId, intentCallback);
                    return true;
                }
                return false;
            }
        };
        this.webView.setWebViewClient((WebViewClient)webViewClient);
    }

    static void requestActorToken(final ActorUpdatePinPreferenceActivity actorUpdatePinPreferenceActivity, final RemoteCallbackWrapper remoteCallbackWrapper, final Context context, final String str, final String actorId, final ActivityIntentCallback activityIntentCallback) {
        // Asks for the actor access token of this account and actor. The outcome goes to a new
        // UpdatePinPreferenceCallback built from this activity and the remote callback, while
        // intentCallback lets the token flow start other activities.
        actorUpdatePinPreferenceActivity.tokenManager.getToken(null, str, actorId, "com.amazon.dcp.sso.token.oauth.amazon.actor.access_token", null, null, new UpdatePinPreferenceCallback(actorUpdatePinPreferenceActivity, remoteCallbackWrapper), activityIntentCallback);
    }

    @Override
    protected String getAccountId()
    {
        return this.accountId;
    }

    @Override
    protected String[] getCookieKeys()
    {
        // Cookie key names sit in a nested bundle under "actor_cookies_for_request"; the outer
        // bundle must hold it.
        return arguments.getBundle("actor_cookies_for_request").getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        AuthLogger.info("ActorUpdatePinPreferenceActivity", String.format("Update pin preference webview called in package %s by package %s", this.getPackageName(), this.getCallingPackage()));
        super.onCreate(bundle);
        // The bridge is attached only on API 17 and later; older devices load the page without it.
        if (Build.VERSION.SDK_INT >= 17) {
            this.webView.addJavascriptInterface(this.jsBridge, "MAPAndroidJSBridge");
        }
        this.tokenManager = TokenManagerInitializer.getInstance(this.context);
        // The load step runs on the UI thread, where WebView methods have to be called.
        this.runOnUiThread((Runnable)new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty((CharSequence)ActorUpdatePinPreferenceActivity.this.loadUrl)) {
                    // An empty or null URL is reported straight to the remote callback, and the
                    // activity closes without showing a page.
                    remoteCallback.onError(MAPErrorCallbackHelper.getErrorBundleForActorAPI(MAPError.CommonError.INVALID_RESPONSE, "Received an empty URL from Panda for the update PIN preference flow", true));
                    ActorUpdatePinPreferenceActivity.this.finish();
                }
                else {
                    ActorUpdatePinPreferenceActivity.this.webView.loadUrl(loadUrl);
                }
            }
        });
    }

    @Override
    protected void finishWithResult(final Bundle bundle) {
        // The callback is invoked off the main thread, and the activity finishes after the
        // callback returns.
        ThreadUtils2.runOffMainThread((Runnable)new Runnable() {
            @Override
            public void run() {
                // Every path through here calls onError. A null bundle maps to
                // OPERATION_CANCELLED, so a caller that passes no result is reported as a customer
                // cancel.
                if (bundle != null) {
                    ActorUpdatePinPreferenceActivity.this.remoteCallback.onError(bundle);
                }
                else {
                    ActorUpdatePinPreferenceActivity.this.remoteCallback.onError(MAPErrorCallbackHelper.getErrorBundleForActorAPI(MAPError.CommonError.OPERATION_CANCELLED, "Operation cancelled by customer", true));
                }
                ActorUpdatePinPreferenceActivity.this.finish();
            }
        });
    }

    // True when the URI is the landing page on the same host as the return-to URL
    static boolean isMapLandingUri(final ActorUpdatePinPreferenceActivity actorUpdatePinPreferenceActivity, final URI uri) {
        final URI returnUri = UriUtils.toUri(actorUpdatePinPreferenceActivity.returnToUrl);
        // For example, with a return-to host "h", a URI on host "h" with path "/ap/maplanding"
        // matches even when it has a query, because getPath leaves the query out. The same path on
        // any other host, or a URI with no host, does not match.
        return uri != null && returnUri != null && uri.getHost() != null && uri.getHost().equals(returnUri.getHost()) && "/ap/maplanding".equals(uri.getPath());
    }

    @Override
    protected String getLogTag()
    {
        return "ActorUpdatePinPreferenceActivity";
    }

    @Override
    protected String getMetricsPrefix()
    {
        return "ActorUpdatePinPreferenceActivity_";
    }

    @Override
    protected String getWebViewId()
    {
        // Resource names the template uses to find the layout and the webview inside it.
        return "updatepinpreferencewebview";
    }

    @Override
    protected String getLayoutId()
    {
        return "updatepinpreferencewebviewlayout";
    }
}
