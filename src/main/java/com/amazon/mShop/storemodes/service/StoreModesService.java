package com.amazon.mShop.storemodes.service;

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
}
