package com.amazon.mshopap4androidclientlibrary.provider;

import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mshopap4androidclientlibrary.transformer.StringToJSONObjectTransformer;
import com.amazon.platform.service.ShopKitProvider;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the library's secure-storage items and hands out the app's secure storage for a feature.
 */
public final class SecureStorageProvider {
    /**
     * How long the EAP page may read the stored params.
     */
    static final long TIME_TO_LIVE_MILLIS = TimeUnit.HOURS.toMillis(1);

    private SecureStorageProvider() {
    }

    /**
     * @param value the JSON text to store
     */
    public static SecureItem<JSONObject> getSecureStorageJSON(String key, Object value) throws JSONException {
        return SecureItem.<JSONObject>builder()
                .id(key)
                .value(new JSONObject(String.valueOf(value)))
                .timeToLive(TIME_TO_LIVE_MILLIS)
                .build();
    }

    public static SecureStorage<JSONObject> getSecureStorageInstance(FeatureInfo featureInfo) {
        return ShopKitProvider.getService(SecureStorageFactory.class).getSecureStorage(
                SecureStorageConfiguration.builder()
                        .featureInfo(featureInfo)
                        .attributeTransformer(new StringToJSONObjectTransformer())
                        .build());
    }
}
