package com.amazon.mShop.cachemanager.listener;

import android.util.Log;

import com.amazon.mShop.cachemanager.di.CacheManagerComponent;
import com.amazon.mShop.cachemanager.di.provider.CacheManagerComponentProvider;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.securestorage.util.BackgroundExecution;

import java.util.concurrent.ExecutionException;

/**
 * User listener (point com.amazon.mShop.android.user-listener): when the user signs out, the
 * cache, which holds data of the customers, is emptied on a worker (the database refuses the main
 * thread) before the sign-out goes on.
 */
public class CacheManagerUserListener implements UserListener {
    private static final String TAG = "CacheManagerUserListener";

    @Override
    public void userSignedIn(final User user) {
    }

    @Override
    public void userSignedOut() {
        try {
            BackgroundExecution.handler().submit(() -> {
                final CacheManagerComponent component = CacheManagerComponentProvider.getAppComponent();
                if (component != null) {
                    component.getStorageModuleImpl().clearData();
                }
                return null;
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "Could not clear the cache on sign-out", e);
        }
    }

    @Override
    public void userUpdated(final User user) {
    }
}
