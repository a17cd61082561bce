package com.amazon.mShop.storemodes.service;

import android.content.Context;

/**
 * Store modes (a store such as a grocery store shown with its own navigation).
 */
public interface StoreModesService {
    /** Whether context shows a store mode. */
    boolean isStoreModesContext(Context context);
}
