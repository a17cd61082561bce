/*
 * Builds the cache's dependency graph by hand. It holds a storage module over secure storage
 * configured for the cache feature, a device-management module on that storage, a config handler
 * built from a feature lever and a killswitch lever, and an auth module keyed by the package name.
 * getAppComponent creates the graph lazily and hands it out, and inject copies its modules into a
 * CacheCoreModuleImpl's fields. Callers must allow for null before an app context exists.
 */
package com.amazon.mShop.cachemanager.di.provider;

import android.content.Context;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.cachemanager.di.CacheManagerComponent;
import com.amazon.mShop.cachemanager.handler.CacheManagerConfigHandler;
import com.amazon.mShop.cachemanager.module.impl.AuthModuleImpl;
import com.amazon.mShop.cachemanager.module.impl.CacheCoreModuleImpl;
import com.amazon.mShop.cachemanager.module.impl.DeviceManagementModuleImpl;
import com.amazon.mShop.cachemanager.module.impl.StorageModuleImpl;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.config.FeatureLever;
import com.amazon.mShop.securestorage.impl.Validator;
import com.amazon.mShop.securestorage.killswitch.KillSwitchLever;
import com.amazon.mShop.securestorage.model.AttributeTransformer;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The app's cache component: one set of modules over the cache's secure storage, made on first
 * use for the app's context; null while the app has no context yet.
 */
public final class CacheManagerComponentProvider {
    /**
     * Shared by all callers; both fields are read and written only inside the synchronized getter,
     * so they change together.
     */
    private static CacheManagerComponent appComponent;
    private static Context appContext;

    private CacheManagerComponentProvider() {
    }

    public static synchronized CacheManagerComponent getAppComponent() {
        final ContextService contextService = ShopKitProvider.getServiceOrNull(ContextService.class);
        final Context context = contextService == null ? null : contextService.getAppContext();
        // Rebuilds only when the context differs by identity from the one the component was made
        // for. The same context on a second call returns the cached component. A missing context
        // returns whatever was built before, which may be null.
        if (context != null && context != appContext) {
            appComponent = new AppComponent(context);
            appContext = context;
        }
        return appComponent;
    }

    private static final class AppComponent implements CacheManagerComponent {
        private final StorageModuleImpl storageModuleImpl;
        private final DeviceManagementModuleImpl deviceManagementModuleImpl;
        private final CacheManagerConfigHandler cacheManagerConfigHandler;
        private final AuthModuleImpl authModuleImpl;

        AppComponent(final Context context) {
            // The transformer passes values through unchanged in both directions, so strings are
            // stored as given.
            storageModuleImpl = new StorageModuleImpl(ShopKitProvider.getService(SecureStorageFactory.class)
                    .getSecureStorage(SecureStorageConfiguration.builder()
                            .featureInfo(FeatureInfo.builder().featureId(Validator.CACHE_MANAGER_FEATURE_ID).build())
                            .attributeTransformer(new AttributeTransformer<String, String>() {
                                @Override
                                public String convert(final String value) {
                                    return value;
                                }

                                @Override
                                public String unconvert(final String value) {
                                    return value;
                                }
                            }).build()));
            // Must follow the storage module, which it is built on.
            deviceManagementModuleImpl = new DeviceManagementModuleImpl(storageModuleImpl);
            cacheManagerConfigHandler = new CacheManagerConfigHandler(new FeatureLever(), new KillSwitchLever(context));
            authModuleImpl = new AuthModuleImpl(context.getPackageName());
        }

        @Override
        public StorageModuleImpl getStorageModuleImpl() {
            return storageModuleImpl;
        }

        @Override
        public void inject(final CacheCoreModuleImpl cacheCoreModuleImpl) {
            // Every CacheCoreModuleImpl injected by one component gets these same module
            // instances.
            cacheCoreModuleImpl.storageModuleImpl = storageModuleImpl;
            cacheCoreModuleImpl.deviceManagementModuleImpl = deviceManagementModuleImpl;
            cacheCoreModuleImpl.cacheManagerConfigHandler = cacheManagerConfigHandler;
            cacheCoreModuleImpl.authModuleImpl = authModuleImpl;
        }
    }
}
