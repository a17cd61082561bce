package com.amazon.mShop.storemodes.extension;

import android.view.View;

/**
 * A listener of extension point {@value StoreModesBottomNavEventDispatcher#EXTENSION_POINT}: told of
 * a store's bottom nav tabs as they are set up and tapped.
 */
public interface StoreModesBottomNavEventListener {
    void onTabUpdated(View tabView, String buttonType, String storeName, int position);

    void onTabSelected(int position);
}
