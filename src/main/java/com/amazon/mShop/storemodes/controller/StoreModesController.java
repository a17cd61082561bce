package com.amazon.mShop.storemodes.controller;

import android.util.Log;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.utils.StoreConfigUtils;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Opens and closes store modes: a store mode is a program of the app frame named after its store.
 */
public final class StoreModesController {
    private static final String TAG = StoreModesController.class.getSimpleName();
    private static final StoreModesController INSTANCE = new StoreModesController();

    private StoreModesController() {
    }

    public static StoreModesController getInstance() {
        return INSTANCE;
    }

    /**
     * Closes the store's program (its navigation group goes), which puts the default program back
     * on screen unless pauseOnClose keeps the store's group for later.
     */
    public void closeStoreModesNavigationGroup(StoreConfig storeConfig, boolean pauseOnClose, String source, String egressReason) {
        String groupName = StoreConfigUtils.generateNavigationGroupName((String) storeConfig.getValue("storeName"));
        if (groupName == null) {
            return;
        }
        Log.v(TAG, "Closing " + groupName + " from " + source + " (" + egressReason + ")");
        ShopKitProvider.getService(AppCXService.class).getApp().closeProgram(groupName, pauseOnClose);
    }
}
