/*
 * Backs every WebView in tests. Each load goes through super, so ShadowWebView records it, and
 * then through load. load offers the request to the client, fetches it from the store server
 * otherwise, and follows a redirect as a new navigation. It then stores the status and body that
 * onDraw and the two getters read. lastBody and lastStatus change only when a load completes with
 * a response. A connect failure, a redirect, a missing client, or a javascript: or about: URL
 * leaves them as they were.
 */
package com.amazon.mShop.web;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.mShop.storeweb.StoreWebServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The device's web engine for runs and tests: a load fetches the page from the local store
 * server (every host goes to the address in "mshop.store.host") and drives the client's page
 * callbacks as the engine would: page started, resource interception, HTTP error, history,
 * page finished. No page script runs. It lays out as a view and draws the page's text blocks
 * (headings, paragraphs, list items) as plain lines: a stand-in for the engine's renderer.
 */
@Implements(WebView.class)
public class StoreWebViewShadow extends ShadowWebView {
    /**
     * The WebView this shadow stands behind; every client callback gets it as its view argument.
     */
    @RealObject
    private WebView realView;
    /**
     * Null until a load completes, and onDraw draws nothing while it is null.
     */
    private String lastBody;
    private int lastStatus;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Robolectric's loadUrl(url) goes on to loadUrl(url, null) below.
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        // Null headers become an empty map, so fetch can iterate them without a check.
        load(url, "GET", null, headers == null ? Collections.<String, String>emptyMap() : headers);
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Records the URL through the parent's plain load; only load sends the POST body.
        super.loadUrl(url);
        load(url, "POST", postData, Collections.<String, String>emptyMap());
    }

    /**
     * The backreference \1 requires the same tag name to close the block, DOTALL lets content span
     * lines, and the lazy .*? stops at the first matching close tag. For example, "<p class=x>Hi
     * <b>you</b></p>" gives group 1 "p" and group 2 "Hi <b>you</b>".
     */
    private static final Pattern BLOCK = Pattern.compile("<(h1|p|li|dt|dd)\\b[^>]*>(.*?)</\\1>", Pattern.DOTALL);

    /** The engine's view delegate sets the frame; here the view's own. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // @Direct calls View's own setFrame, skipping shadows, so layout gives the view real
        // bounds and onDraw's getWidth is non-zero.
        return reflector(ViewReflector.class, realView).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        if (lastBody == null) {
            return;
        }
        final float density = realView.getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x0f, 0x11, 0x11));
        // With density 2, the margin is 32 px, so a 1080 px wide view leaves 1016 px for text.
        final float margin = 16 * density;
        final float width = realView.getWidth() - 2 * margin;
        float y = margin;
        final Matcher block = BLOCK.matcher(lastBody);
        // Stops when the view is no wider than its two margins, since no text could fit.
        while (block.find() && width > 0) {
            final boolean heading = "h1".equals(block.group(1));
            paint.setTextSize((heading ? 22 : 16) * density);
            paint.setTypeface(heading ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // fromHtml drops inline tags and decodes entities, so only the visible text is
            // measured and drawn.
            String text = Html.fromHtml(block.group(2), Html.FROM_HTML_MODE_LEGACY).toString().trim();
            while (!text.isEmpty()) {
                // breakText gives how many leading characters fit in the width; the floor of 1
                // keeps the loop advancing when even one character is wider than the line.
                final int count = Math.max(1, paint.breakText(text, true, width, null));
                // The baseline moves down one line before drawing, since drawText places text on
                // its baseline.
                y += paint.getFontSpacing();
                canvas.drawText(text, 0, count, margin, y + realView.getScrollY(), paint);
                text = text.substring(count).trim();
            }
            // Adds half a line of space between blocks.
            y += paint.getFontSpacing() / 2;
        }
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /**
     * @return the body of the last page loaded
     */
    public String getLastBody() {
        return lastBody;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    private void load(String url, String method, byte[] body, Map<String, String> headers) {
        final WebViewClient client = getWebViewClient();
        // With no client nothing is fetched and no callback fires; javascript: and about: URLs are
        // also left alone.
        if (client == null || url.startsWith("javascript:") || url.startsWith("about:")) {
            return;
        }
        client.onPageStarted(realView, url, null);
        final Request request = new Request(Uri.parse(url), method, headers);
        // A response from the client replaces the fetch entirely.
        WebResourceResponse response = client.shouldInterceptRequest(realView, request);
        // One-element array used as an out-parameter, so fetch can return a redirect target in
        // place of a response.
        final String[] redirect = new String[1];
        try {
            if (response == null) {
                response = fetch(url, method, body, headers, redirect);
            }
        } catch (IOException e) {
            // e.getMessage() may be null, and String.valueOf turns it into "null". The page still
            // finishes, but no status or body is stored.
            client.onReceivedError(realView, WebViewClient.ERROR_CONNECT, String.valueOf(e.getMessage()), url);
            client.onPageFinished(realView, url);
            return;
        }
        if (redirect[0] != null) {
            // A redirect is a navigation of its own, which the client may take over, as in the engine.
            if (!client.shouldOverrideUrlLoading(realView, new Request(Uri.parse(redirect[0]), "GET", Collections.<String, String>emptyMap()))) {
                // Followed as a GET with no body and no headers, so the new load calls
                // onPageStarted for the target URL. The original URL gets no history entry and no
                // onPageFinished.
                load(redirect[0], "GET", null, Collections.<String, String>emptyMap());
            }
            return;
        }
        lastStatus = response.getStatusCode();
        // The status is read before the body stream is consumed; marking the view drawable and
        // invalidating it below makes onDraw render the new body.
        lastBody = read(response.getData());
        // The engine draws the page: the web view is a view group that draws.
        realView.setWillNotDraw(false);
        realView.invalidate();
        if (response.getStatusCode() >= 400) {
            // Any 4xx or 5xx is reported before history is updated and the page finishes, so error
            // pages still enter history.
            client.onReceivedHttpError(realView, request, response);
        }
        client.doUpdateVisitedHistory(realView, url, false);
        client.onPageFinished(realView, url);
    }

    /** The server's answer; a redirect answers null and its address in redirect[0]. */
    private static WebResourceResponse fetch(String url, String method, byte[] body, Map<String, String> headers, String[] redirect) throws IOException {
        // Without this property, the IOException below is reported to the client as a connect
        // error.
        final String storeHost = System.getProperty(StoreWebServer.STORE_HOST_PROPERTY);
        if (storeHost == null) {
            throw new IOException("No store host for " + url);
        }
        final URL original = new URL(url);
        final URL local = new URL("https://" + storeHost + (original.getFile().isEmpty() ? "/" : original.getFile()));
        final HttpURLConnection connection = (HttpURLConnection) local.openConnection();
        // A 3xx comes back here unfollowed, so load can offer the target to the client.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            connection.setDoOutput(true);
            // Set after the caller's headers, so it wins over any Content-Type among them.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        final int status = connection.getResponseCode();
        // A 3xx with no Location header falls through and is returned as a page.
        if (status / 100 == 3 && connection.getHeaderField("Location") != null) {
            redirect[0] = connection.getHeaderField("Location");
            return null;
        }
        // HttpURLConnection gives the body of a 4xx or 5xx only through getErrorStream, which may
        // be null; a null stream becomes an empty body.
        final InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        final byte[] data = stream == null ? new byte[0] : stream.readAllBytes();
        final Map<String, String> responseHeaders = new HashMap<>();
        for (Map.Entry<String, java.util.List<String>> e : connection.getHeaderFields().entrySet()) {
            // The null key holds the status line and is skipped; names are lower-cased, and only
            // the first value of each header is kept.
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                responseHeaders.put(e.getKey().toLowerCase(java.util.Locale.ROOT), e.getValue().get(0));
            }
        }
        // The response always gets a reason phrase, such as "Status 404" when the server sends
        // none. The MIME type and encoding are fixed whatever the server declares.
        final String reason = connection.getResponseMessage() == null ? "Status " + status : connection.getResponseMessage();
        return new WebResourceResponse("text/html", "utf-8", status, reason, responseHeaders, new ByteArrayInputStream(data));
    }

    /**
     * Decodes as UTF-8; a null stream or a read failure both give "".
     */
    private static String read(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Minimal request handed to the client callbacks. It always reports the main frame, no
     * redirect and no gesture, including when it describes a redirect target.
     */
    private static final class Request implements WebResourceRequest {
        private final Uri uri;
        private final String method;
        private final Map<String, String> headers;

        Request(Uri uri, String method, Map<String, String> headers) {
            this.uri = uri;
            this.method = method;
            this.headers = headers;
        }

        @Override
        public Uri getUrl() {
            return uri;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            // Returns the map it was built with, which is the same map fetch sends.
            return headers;
        }
    }
}
