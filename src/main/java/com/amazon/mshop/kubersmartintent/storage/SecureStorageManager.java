/*
 * Saves and reads SmartIntentData as JSON in the secure storage feature FEATURE_ID. Each item is
 * keyed by the customer id and put with a 30-day time to live. The storage handle is opened on
 * first use and then reused. Storage exceptions are passed up to the caller.
 */
package com.amazon.mshop.kubersmartintent.storage;

import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.RetryableException;
import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mshop.kubersmartintent.models.SmartIntentData;
import com.amazon.mshopap4androidclientlibrary.provider.SecureStorageProvider;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Keeps each customer's smart intent data in the app's secure storage (one item per customer).
 * Calls must run off the main thread, as the workers do.
 */
public class SecureStorageManager {
    public static final String FEATURE_ID = "kuber-smart-intent";
    /**
     * 30 days is 30 × 24 × 3,600,000 = 2,592,000,000 ms.
     */
    private static final long TIME_TO_LIVE_MILLIS = TimeUnit.DAYS.toMillis(30);

    private final Gson gson = new Gson();
    private SecureStorage<JSONObject> storage;

    /**
     * Synchronized, so threads arriving together open the storage only once, and later calls get
     * the same handle.
     */
    private synchronized SecureStorage<JSONObject> storage() {
        if (storage == null) {
            storage = SecureStorageProvider.getSecureStorageInstance(FeatureInfo.builder().featureId(FEATURE_ID).build());
        }
        return storage;
    }

    public void saveSmartIntentData(SmartIntentData data)
            throws JSONException, RetryableException, NonRetryableException {
        // The item id comes from data.getCustomerId(), so the data is found again only under that
        // same id. The value is the whole object serialized by Gson and parsed into a JSONObject.
        storage().put(SecureItem.<JSONObject>builder().id(itemId(data.getCustomerId()))
                .value(new JSONObject(gson.toJson(data))).timeToLive(TIME_TO_LIVE_MILLIS).build());
    }

    /** The customer's stored data, or null when none is stored. */
    public SmartIntentData getSmartIntentData(String customerId) throws RetryableException, NonRetryableException {
        // Checking the stored ids first means a customer with nothing saved gets null without a
        // get call.
        if (!storage().getIds().contains(itemId(customerId))) {
            return null;
        }
        SecureItem<JSONObject> item = storage().get(SecureItem.<JSONObject>builder().id(itemId(customerId)).build());
        // An item or value that comes back null also gives null; otherwise Gson rebuilds the data
        // from the JSON text.
        return item == null || item.getValue() == null ? null : gson.fromJson(item.getValue().toString(), SmartIntentData.class);
    }

    private static String itemId(String customerId) {
        // For example, the customer id DEFAULT gives the item id smartIntentData.DEFAULT.
        return "smartIntentData." + customerId;
    }
}
