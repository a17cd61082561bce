package com.amazon.mShop.storemodes.service;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.storemodes.bottomnav.StoreModesBottomNavBehavior;
import com.amazon.mShop.storemodes.config.StoreModesConfigManager;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.configurations.StoreConfigConstants;
import com.amazon.mShop.storemodes.controller.StoreModesController;
import com.amazon.mShop.storemodes.utils.StoreConfigUtils;
import com.amazon.mShop.util.WebUtils;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.service.ShopKitProvider;

import android.content.Context;

/**
 * The registered store-modes service. A URL that a configured store's ingress rules match (and
 * whose weblab allows ingress) opens that store's mode, unless the store is already on screen; a
 * URL that the store on screen's egress rules match closes the store mode and opens in the
 * default program.
 */
public class StoreModesServiceImpl implements StoreModesService {

    @Override
    public boolean isStoreModesContext(Context context) {
        StoreConfig current = StoreModesConfigManager.getInstance().getCurrentStoreConfig();
        return current != null && WebUtils.isGatewayContext(context) && isOnScreen(current);
    }

    @Override
    public boolean willHandleURL(String url) {
        return isEgress(url) || ingressStore(url) != null;
    }

    @Override
    public boolean handleURL(String url, Context context) {
        StoreConfig current = StoreModesConfigManager.getInstance().getCurrentStoreConfig();
        if (isEgress(url)) {
            StoreModesController.getInstance().closeStoreModesNavigationGroup(current, false,
                    StoreModesServiceImpl.class.getSimpleName(), StoreConfigConstants.EGRESS_REASON_TRACKING_CONFIG_URL);
            WebUtils.openWebview(context, url);
            return true;
        }
        StoreConfig store = ingressStore(url);
        if (store == null) {
            return false;
        }
        StoreModesController.getInstance().launchStoreMode(store, url);
        return true;
    }

    @Override
    public StoreModesBottomNavBehavior getBottomTabsBehavior(NavigationLocation location) {
        return StoreModesBottomNavBehavior.DEFAULT;
    }

    private static boolean isEgress(String url) {
        StoreConfig current = StoreModesConfigManager.getInstance().getCurrentStoreConfig();
        return current != null && isOnScreen(current) && current.egressUrlMatch(url);
    }

    /** The store whose mode the URL opens, or null (none, or that store is on screen already). */
    private static StoreConfig ingressStore(String url) {
        for (StoreConfig store : StoreModesConfigManager.getInstance().getStoreConfigs()) {
            if (store.ingressWeblabMatch() && store.ingressUrlMatch(url)) {
                return store.equals(StoreModesConfigManager.getInstance().getCurrentStoreConfig()) && isOnScreen(store) ? null : store;
            }
        }
        return null;
    }

    private static boolean isOnScreen(StoreConfig store) {
        String groupName = StoreConfigUtils.generateNavigationGroupName((String) store.getValue(StoreConfigConstants.STORE_NAME));
        return groupName != null && ShopKitProvider.getService(AppCXService.class).getApp().isCurrentProgram(groupName);
    }
}
