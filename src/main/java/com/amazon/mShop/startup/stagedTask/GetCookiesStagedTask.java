/*
 * Staged start-up task that makes one GET request to the HTML gateway. It sends the existing
 * cookies with the request, copies every Set-Cookie header of the answer into the WebView cookie
 * store, and then persists them. A network policy refusal, an I/O error or a status of 400 or more
 * makes apply throw IllegalStateException.
 */
package com.amazon.mShop.startup.stagedTask;

import android.webkit.CookieManager;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.net.NetworkAccessManager;
import com.amazon.mShop.util.ActivityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Fetches the web gateway once so the web store's session cookies (and CSRF token cookie) are in
 * the app's cookie store before the first page loads. Fails when the gateway cannot be reached.
 */
public class GetCookiesStagedTask extends StagedTask {

    static final int TIMEOUT_MILLIS = 5000;

    @Override
    protected void apply(StagedTaskContext context) {
        final String gateway = ActivityUtils.getHTMLGatewayUrl(null);
        if (!NetworkAccessManager.getInstance().isNetworkingAllowed(URI.create(gateway))) {
            throw new IllegalStateException("Network access to " + gateway + " is not allowed");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(gateway).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Redirects are not followed, so the cookies read below are those of the gateway's own
            // answer, and a 3xx status counts as success.
            connection.setInstanceFollowRedirects(false);
            final String cookies = CookieManager.getInstance().getCookie(gateway);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            final int status = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // Header names are compared ignoring case because their case can vary. The status
                // line's entry has a null key, which never matches.
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        CookieManager.getInstance().setCookie(gateway, cookie);
                    }
                }
            }
            // The body is drained and closed before the status check can throw. For an error
            // status the body comes from the error stream, which can be null.
            try (InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (body != null) {
                    while (body.read() >= 0) {
                        // drain so the connection can be reused
                    }
                }
            }
            if (status >= 400) {
                throw new IllegalStateException("Gateway answered " + status);
            }
            // flush writes the stored cookies to persistent storage, so pages loaded later see
            // them.
            CookieManager.getInstance().flush();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot fetch the gateway " + gateway, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
