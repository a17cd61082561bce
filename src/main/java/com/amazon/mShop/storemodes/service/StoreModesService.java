package com.amazon.mShop.storemodes.service;

import com.amazon.mShop.storemodes.bottomnav.StoreModesBottomNavBehavior;
import com.amazon.platform.navigation.api.state.NavigationLocation;

import android.content.Context;

/**
 * Store modes (a store such as a grocery store shown with its own navigation).
 */
public interface StoreModesService {
    /** Whether context shows a store mode. */
    boolean isStoreModesContext(Context context);

    /** Whether a store mode opens this URL itself. */
    boolean willHandleURL(String url);

    /** Opens the URL in its store mode; false when none took it. */
    boolean handleURL(String url, Context context);

    /** How the store mode's bottom nav behaves on the location's page. */
    StoreModesBottomNavBehavior getBottomTabsBehavior(NavigationLocation location);
}
