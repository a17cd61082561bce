// Stand-in for androidx.webkit's WebViewAssetLoader (the artifact is not served): answers
// https://<domain><prefix><path> requests (and http ones once allowed) from the app's assets
// under <path>.
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class WebViewAssetLoader {
    private final String domain;
    private final List<String> prefixes;
    private final List<PathHandler> handlers;
    private final boolean httpAllowed;

    WebViewAssetLoader(String domain, boolean httpAllowed, List<String> prefixes, List<PathHandler> handlers) {
        this.domain = domain;
        this.httpAllowed = httpAllowed;
        this.prefixes = prefixes;
        this.handlers = handlers;
    }

    public WebResourceResponse shouldInterceptRequest(Uri url) {
        if (url == null || !("https".equals(url.getScheme()) || httpAllowed && "http".equals(url.getScheme())) || !domain.equals(url.getAuthority())) {
            return null;
        }
        final String path = url.getPath();
        for (int i = 0; i < prefixes.size(); i++) {
            if (path != null && path.startsWith(prefixes.get(i))) {
                final WebResourceResponse response = handlers.get(i).handle(path.substring(prefixes.get(i).length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }

    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    public static final class AssetsPathHandler implements PathHandler {
        private final Context context;

        public AssetsPathHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                final InputStream in = context.getAssets().open(path);
                // Only .html, .js and .css get their own MIME type here, while androidx.webkit
                // guesses one from the file name for many more extensions.
                final String type = path.endsWith(".html") ? "text/html" : path.endsWith(".js") ? "application/javascript"
                        : path.endsWith(".css") ? "text/css" : "application/octet-stream";
                return new WebResourceResponse(type, null, in);
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    public static final class Builder {
        private String domain = "appassets.androidplatform.net";
        private boolean httpAllowed;
        private final List<String> prefixes = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setHttpAllowed(boolean httpAllowed) {
            this.httpAllowed = httpAllowed;
            return this;
        }

        /**
         * The prefix is stored as given, while androidx.webkit throws IllegalArgumentException
         * unless it starts and ends with a slash.
         */
        public Builder addPathHandler(String prefix, PathHandler handler) {
            prefixes.add(prefix);
            handlers.add(handler);
            return this;
        }

        public WebViewAssetLoader build() {
            return new WebViewAssetLoader(domain, httpAllowed, prefixes, handlers);
        }
    }
}
