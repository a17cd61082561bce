/*
 * Posts JSON to URLs on one background daemon thread and only logs the outcome; callers get no
 * result. Before connecting, resolve can swap a URL's scheme and authority for a target named in a
 * system property keyed by the host.
 */
package com.amazon.atvin.sambha.clients;

import android.net.Uri;

import com.amazon.atvin.sambha.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Sends the miniTV client's JSON calls off the main thread. A host may be pointed elsewhere by
 * the setting "com.amazon.atvin.http.host.HOST" (a system property holding scheme://host:port),
 * which is how local runs reach their stand-in servers.
 */
public class HttpClient {
    public static final String HOST_SETTING_PREFIX = "com.amazon.atvin.http.host.";
    private static final String TAG = LogUtil.makeLogTag(HttpClient.class);
    /**
     * Single thread, so posts run one at a time in submission order. Daemon, so the thread does
     * not hold the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MiniTVHttpClient");
        thread.setDaemon(true);
        return thread;
    });

    @Inject
    public HttpClient() {
    }

    /**
     * Posts the JSON payload; the answer is only logged.
     */
    public void post(String url, String payload) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
                connection.setRequestMethod("POST");
                // Ten seconds each for connecting and for reading.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // For status 400 or above the body comes from the error stream. That stream may be
                // null, hence the check below.
                try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                    if (in != null) {
                        // The body is read and discarded; only the status is logged.
                        in.readAllBytes();
                    }
                }
                LogUtil.logd(TAG, "POST " + url + " answered " + status);
            } catch (IOException e) {
                LogUtil.loge(TAG, "POST " + url + " failed", e);
            }
        });
    }

    /**
     * Looks up the property with HOST_SETTING_PREFIX plus the URL's host. Without a host or a set
     * property, the URL is returned unchanged. Otherwise the scheme and authority (host and port)
     * come from the property's value, while path, query and fragment stay the same.
     */
    static String resolve(String url) {
        Uri uri = Uri.parse(url);
        String target = uri.getHost() == null ? null : System.getProperty(HOST_SETTING_PREFIX + uri.getHost());
        if (target == null) {
            return url;
        }
        Uri base = Uri.parse(target);
        return uri.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
    }
}
