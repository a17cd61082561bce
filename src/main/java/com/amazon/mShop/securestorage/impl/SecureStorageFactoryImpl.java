package com.amazon.mShop.securestorage.impl;

import android.content.Context;

import com.amazon.core.services.context.ContextService;

import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.config.FeatureLever;
import com.amazon.mShop.securestorage.crypto.Crypter;
import com.amazon.mShop.securestorage.killswitch.KillSwitchLever;
import com.amazon.mShop.securestorage.metric.MetricsHelper;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mShop.securestorage.storage.DataStore;
import com.amazon.mShop.securestorage.storage.SharedPreferencesDataStore;
import com.amazon.mShop.securestorage.storage.odc.CacheDataStore;
import com.amazon.mShop.securestorage.storage.odc.CacheDataStoreImpl;
import com.amazon.mShop.securestorage.storage.odc.DeviceCacheDataBase;
import com.amazon.mShop.securestorage.util.BackgroundExecution;
import com.amazon.mShop.securestorage.util.SecureStorageCleaner;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The registered {@link SecureStorageFactory}: one crypter, envelope store and Room cache store
 * (database "odc_db") shared by the storages of all features.
 */
public class SecureStorageFactoryImpl implements SecureStorageFactory {

    private final Context context;
    private Crypter crypter;
    private DataStore dataStore;
    private CacheDataStore cacheDataStore;
    private MetricsHelper metricsHelper;
    private KillSwitchLever killSwitchLever;
    private SecureStorageCleaner secureStorageCleaner;

    public SecureStorageFactoryImpl() {
        this(ShopKitProvider.getService(ContextService.class).getAppContext());
    }

    public SecureStorageFactoryImpl(final Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized <T> SecureStorage<T> getSecureStorage(final SecureStorageConfiguration configuration) {
        if (crypter == null) {
            crypter = new Crypter();
            dataStore = new SharedPreferencesDataStore(context);
            metricsHelper = new MetricsHelper(context);
            cacheDataStore = new CacheDataStoreImpl(metricsHelper, BackgroundExecution.handler(),
                    DeviceCacheDataBase.getInstance(context).getSecureCacheManagerDataDao());
            killSwitchLever = new KillSwitchLever(context);
            secureStorageCleaner = new SecureStorageCleaner(dataStore, cacheDataStore, crypter, Validator.CACHE_MANAGER_FEATURE_ID);
        }
        return new SecureStorageImpl<>(configuration, context, crypter, dataStore, new Validator(), metricsHelper,
                killSwitchLever, new FeatureLever(), secureStorageCleaner, cacheDataStore);
    }
}
