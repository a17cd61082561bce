/*
 * Wraps one intent string in a JSON object and hands it to the platform's secure storage, scoped
 * to a feature and expiring after a time to live. A storage instance is built on each call from a
 * configuration naming the feature and a string-to-JSON transformer. Failures reach the caller as
 * checked exceptions.
 */
package com.amazon.mShop.payment.upi.util;

import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.RetryableException;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mshopap4androidclientlibrary.transformer.StringToJSONObjectTransformer;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a UPI intent in secure storage for the payment page that handles it.
 */
public final class SecureStorageUtil {
    /**
     * The only key of the stored object; a page reading the item looks the string up under this
     * name.
     */
    static final String INTENT_KEY = "intent";

    private SecureStorageUtil() {
    }

    /**
     * Stores {"intent": intentString} under the key, readable by the feature's page for ttl ms.
     */
    public static void moveIntentStringToSecureStorage(String key, String intentString, long ttl, String featureName)
            throws JSONException, RetryableException, NonRetryableException {
        // put fails only for non-finite numbers, so a string value never throws here. A null
        // intentString removes the key and leaves an empty object.
        final JSONObject value = new JSONObject().put(INTENT_KEY, intentString);
        // RetryableException and NonRetryableException from the storage pass up unchanged, so the
        // caller decides whether to try again.
        ShopKitProvider.getService(SecureStorageFactory.class).<JSONObject>getSecureStorage(
                SecureStorageConfiguration.builder()
                        .featureInfo(FeatureInfo.builder().featureId(featureName).build())
                        .attributeTransformer(new StringToJSONObjectTransformer())
                        .build())
                .put(SecureItem.<JSONObject>builder().id(key).value(value).timeToLive(ttl).build());
    }
}
