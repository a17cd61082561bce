package com.amazon.mShop.storemodes.controller;

import android.util.Log;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgramConfig;
import com.amazon.mShop.storemodes.config.StoreModesConfigManager;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.configurations.StoreConfigConstants;
import com.amazon.mShop.storemodes.utils.StoreConfigUtils;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collections;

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
     * Opens the store's program with the URL's page at the root of its one stack and makes the
     * store the current store mode.
     */
    public void launchStoreMode(StoreConfig storeConfig, String url) {
        String groupName = StoreConfigUtils.generateNavigationGroupName((String) storeConfig.getValue(StoreConfigConstants.STORE_NAME));
        Log.v(TAG, "Launching " + groupName + " for " + url);
        StoreModesConfigManager.getInstance().setCurrentStoreConfig(storeConfig);
        Navigable storePage = new MShopWebFragmentGenerator(NavigationParameters.get(url));
        ShopKitProvider.getService(AppCXService.class).getApp().launchProgram(new AppCXTabbedProgramConfig(groupName,
                Collections.singletonMap(StoreConfigConstants.STORE_STACK_NAME, storePage),
                StoreConfigConstants.STORE_STACK_NAME, new StoreModesProgramListener(groupName)));
    }

    /**
     * Closes the store's program (its navigation group goes), which puts the default program back
     * on screen unless pauseOnClose keeps the store's group for later. A closed store is no longer
     * the current store mode.
     */
    public void closeStoreModesNavigationGroup(StoreConfig storeConfig, boolean pauseOnClose, String source, String egressReason) {
        String groupName = StoreConfigUtils.generateNavigationGroupName((String) storeConfig.getValue("storeName"));
        if (groupName == null) {
            return;
        }
        Log.v(TAG, "Closing " + groupName + " from " + source + " (" + egressReason + ")");
        if (!pauseOnClose) {
            StoreModesConfigManager.getInstance().setCurrentStoreConfig(null);
        }
        ShopKitProvider.getService(AppCXService.class).getApp().closeProgram(groupName, pauseOnClose);
    }
}
