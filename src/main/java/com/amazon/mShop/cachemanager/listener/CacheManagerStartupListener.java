package com.amazon.mShop.cachemanager.listener;

import android.content.Context;
import android.util.Log;

import com.amazon.mShop.cachemanager.di.CacheManagerComponent;
import com.amazon.mShop.cachemanager.di.provider.CacheManagerComponentProvider;
import com.amazon.mShop.cachemanager.exception.CacheManagerException;
import com.amazon.mShop.securestorage.util.BackgroundExecution;
import com.amazon.mShop.startup.AppStartupListener;

/**
 * Startup listener (point com.amazon.mShop.android.startup.events): off the main thread, marks
 * the cache entries whose time to live has passed as expired, so the next write of their datatype
 * removes them.
 */
public class CacheManagerStartupListener implements AppStartupListener {
    private static final String TAG = "CacheManagerStartupListener";

    @Override
    public void onAppStartup(final Context context) {
        BackgroundExecution.handler().execute(() -> {
            final CacheManagerComponent component = CacheManagerComponentProvider.getAppComponent();
            if (component == null) {
                return;
            }
            try {
                component.getStorageModuleImpl().expireData();
            } catch (CacheManagerException e) {
                Log.e(TAG, "Could not expire the cache entries at startup: " + e.getErrorCode(), e);
            }
        });
    }
}
