package com.amazon.mobile.jsi.ext.client;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mshopap4androidclientlibrary.transformer.StringToJSONObjectTransformer;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONObject;

/**
 * Lets a payment page read what the app kept for it in secure storage ("SecureStorageJSI").
 */
public class JSISecureStorage {
    private final WebView mWebView;

    public JSISecureStorage(WebView webView) {
        mWebView = webView;
    }

    /**
     * @return the JSON kept under the key for the feature, or null
     */
    @JavascriptInterface
    public String get(String featureId, String key) {
        try {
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
}
