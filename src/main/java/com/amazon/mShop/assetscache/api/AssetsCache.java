package com.amazon.mShop.assetscache.api;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Public web assets the app keeps on the device.
 */
public interface AssetsCache {
    /**
     * @return the cached asset for the request, or null
     */
    WebResourceResponse getPublicResource(WebResourceRequest request);
}
