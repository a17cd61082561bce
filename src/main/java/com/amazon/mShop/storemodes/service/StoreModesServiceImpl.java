package com.amazon.mShop.storemodes.service;

import com.amazon.mShop.storemodes.bottomnav.StoreModesBottomNavBehavior;
import com.amazon.platform.navigation.api.state.NavigationLocation;

import android.content.Context;

/**
 * The registered store-modes service. No store mode is configured in this program (the store
 * configurations stay out of the build), so no context is a store mode and no store takes a URL:
 * callers go on with their own navigation.
 */
public class StoreModesServiceImpl implements StoreModesService {

    @Override
    public boolean isStoreModesContext(Context context) {
        return false;
    }

    @Override
    public boolean willHandleURL(String url) {
        return false;
    }

    @Override
    public boolean handleURL(String url, Context context) {
        return false;
    }

    @Override
    public StoreModesBottomNavBehavior getBottomTabsBehavior(NavigationLocation location) {
        return StoreModesBottomNavBehavior.DEFAULT;
    }
}
