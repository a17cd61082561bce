package com.amazon.mShop.push.registration.utils;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

import android.content.Context;

/**
 * Whether the customer lets the app send device data: off once the customer opted out
 * (private preferences "CustomerPrivacy", key "optedOutOfDataLogging").
 */
class CustomerPrivacy {
    private static final String PREFS = "CustomerPrivacy";
    private static final String KEY_OPTED_OUT = "optedOutOfDataLogging";

    boolean canLogData() {
        final Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_OPTED_OUT, false);
    }
}
