package com.amazon.mobile.jsi.ext.client;

import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.mshopap4androidclientlibrary.transformer.StringToJSONObjectTransformer;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONObject;

import java.util.concurrent.FutureTask;

/**
 * Lets a payment page read what the app kept for it in secure storage ("SecureStorageJSI"): the
 * payment client's items, to a page of the store.
 */
public class JSISecureStorage {
    private static final String FEATURE_ID = "ap4-client";
    private final WebView mWebView;

    public JSISecureStorage(WebView webView) {
        mWebView = webView;
    }

    /**
     * @return the JSON kept under the key for the feature, or null (also for another feature, or
     *         a page that is not the store's)
     */
    @JavascriptInterface
    public String get(String featureId, String key) {
        try {
            if (!FEATURE_ID.equals(featureId) || !MASHUtil.isUrlAllowed(Uri.parse(pageUrl()))) {
                return null;
            }
            final SecureStorage<JSONObject> storage = ShopKitProvider.getService(SecureStorageFactory.class).getSecureStorage(
                    SecureStorageConfiguration.builder()
                            .featureInfo(FeatureInfo.builder().featureId(featureId).build())
                            .attributeTransformer(new StringToJSONObjectTransformer())
                            .build());
            final SecureItem<JSONObject> item = storage.get(SecureItem.<JSONObject>builder().id(key).build());
            return item == null || item.getValue() == null ? null : item.getValue().toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The page's URL, read on the web view's thread (the bridge is called on another). */
    private String pageUrl() throws Exception {
        final FutureTask<String> url = new FutureTask<>(mWebView::getUrl);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            url.run();
        } else {
            mWebView.post(url);
        }
        return url.get();
    }
}
