/*
 * React Native bridge module, known to script as MiniTVDataStore, that forwards put, get, remove
 * and clear to the IDataStore that DataStoreFactory returns for the requested store type. Each
 * call looks the store up afresh. An unknown type or a failing factory therefore ends in the same
 * rejection as a failing store operation.
 */
package com.amazon.atvin.sambha.nativemodules;

import com.amazon.atvin.sambha.datastore.DataStoreFactory;
import com.amazon.atvin.sambha.datastore.IDataStore;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Gives script a key-value store of the requested type ("EncryptedSharedPreferences"). Every
 * call settles its promise: the value (or null) for get, true for the writes, and a rejection with
 * the store's error otherwise.
 */
public class DataStoreModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MiniTVDataStore";
    private static final String TAG = LogUtil.makeLogTag(DataStoreModule.class);
    /**
     * Script sees this one code on every rejection; the operation name goes only to the log.
     */
    private static final String ERROR = "DATA_STORE_ERROR";

    public DataStoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void put(String dataStoreType, String key, String value, ReadableMap props, Promise promise) {
        // Catching Exception covers both the factory lookup in store() and the store operation
        // itself.
        try {
            store(dataStoreType).put(key, value, props);
            promise.resolve(true);
        } catch (Exception e) {
            reject(promise, "put", e);
        }
    }

    @ReactMethod
    public void get(String dataStoreType, String key, ReadableMap props, Promise promise) {
        try {
            // A successful get resolves directly with the store's result and never reports true as
            // the writes do.
            promise.resolve(store(dataStoreType).get(key, props));
        } catch (Exception e) {
            reject(promise, "get", e);
        }
    }

    @ReactMethod
    public void remove(String dataStoreType, String key, ReadableMap props, Promise promise) {
        try {
            store(dataStoreType).remove(key, props);
            promise.resolve(true);
        } catch (Exception e) {
            reject(promise, "remove", e);
        }
    }

    @ReactMethod
    public void clear(String dataStoreType, ReadableMap props, Promise promise) {
        try {
            store(dataStoreType).clear(props);
            promise.resolve(true);
        } catch (Exception e) {
            reject(promise, "clear", e);
        }
    }

    /**
     * Passes the React application context, not an activity, so the store does not depend on which
     * screen is in front.
     */
    private IDataStore store(String dataStoreType) throws Exception {
        return DataStoreFactory.getInstance(dataStoreType, getReactApplicationContext());
    }

    /**
     * Logs before rejecting, so a failure also appears in the device log together with its stack
     * trace.
     */
    private static void reject(Promise promise, String operation, Exception e) {
        LogUtil.loge(TAG, "Data store " + operation + " failed", e);
        promise.reject(ERROR, e.getMessage(), e);
    }
}
