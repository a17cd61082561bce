package com.amazon.mShop.cachemanager.listener;

import android.util.Log;

import com.amazon.mShop.cachemanager.di.CacheManagerComponent;
import com.amazon.mShop.cachemanager.di.provider.CacheManagerComponentProvider;
import com.amazon.mShop.cachemanager.exception.CacheManagerException;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.securestorage.util.BackgroundExecution;

/**
 * User listener (point com.amazon.mShop.android.user-listener): when the user signs out, the
 * cache, which holds data of the customers, is emptied off the main thread.
 */
public class CacheManagerUserListener implements UserListener {
    private static final String TAG = "CacheManagerUserListener";

    @Override
    public void userSignedIn(final User user) {
    }

    @Override
    public void userSignedOut() {
        BackgroundExecution.handler().execute(() -> {
            final CacheManagerComponent component = CacheManagerComponentProvider.getAppComponent();
            if (component == null) {
                return;
            }
            try {
                component.getStorageModuleImpl().clearData();
            } catch (CacheManagerException e) {
                Log.e(TAG, "Could not clear the cache on sign-out: " + e.getErrorCode(), e);
            }
        });
    }

    @Override
    public void userUpdated(final User user) {
    }
}
