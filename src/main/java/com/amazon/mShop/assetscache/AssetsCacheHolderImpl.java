/*
 * The cache lambda is built once per holder and returned on every call. It maps a GET request
 * under the prefix onto an asset name, opens that asset, and wraps it in a response. Null means
 * the request is not answered from the cache.
 */
package com.amazon.mShop.assetscache;

import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import androidx.annotation.Keep;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.assetscache.api.AssetsCache;
import com.amazon.mShop.assetscache.api.AssetsCacheHolder;
import com.amazon.platform.service.ShopKitProvider;

import java.io.IOException;

/**
 * Registered AssetsCacheHolder: public assets (paths under /assets-cache/ of any store page)
 * are answered from the app's "assets-cache" asset folder when it holds them.
 */
@Keep
public class AssetsCacheHolderImpl implements AssetsCacheHolder {
    static final String PATH_PREFIX = "/assets-cache/";

    private final AssetsCache mCache = request -> {
        // A request without a URL has no path and gets no answer.
        final String path = request.getUrl() == null ? null : request.getUrl().getPath();
        // The method check ignores case. Any other method, or a path outside the prefix, gets
        // null.
        if (path == null || !path.startsWith(PATH_PREFIX) || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        final AssetManager assets = ShopKitProvider.getService(ContextService.class).getAppContext().getAssets();
        // For example, "/assets-cache/js/app.js" becomes the asset name "assets-cache/js/app.js".
        final String name = "assets-cache/" + path.substring(PATH_PREFIX.length());
        try {
            // The stream is opened here and handed over inside the response, with the charset
            // fixed whatever the file type.
            return new WebResourceResponse(mimeType(name), "utf-8", assets.open(name));
        } catch (IOException e) {
            return null;
        }
    };

    @Override
    public AssetsCache getAssetsCache() {
        return mCache;
    }

    /**
     * The check is by suffix and is case-sensitive. For example, "a.css" gives text/css, while
     * "A.JS" or "a.svg" gives application/octet-stream.
     */
    static String mimeType(String name) {
        if (name.endsWith(".js")) {
            return "application/javascript";
        }
        if (name.endsWith(".css")) {
            return "text/css";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return name.endsWith(".html") ? "text/html" : "application/octet-stream";
    }
}
