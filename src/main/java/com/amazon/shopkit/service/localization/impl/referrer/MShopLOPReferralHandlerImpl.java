/*
 * Empties the referral preferences file by removing every key in it, using apply, which writes the
 * change to disk asynchronously.
 */
package com.amazon.shopkit.service.localization.impl.referrer;

import android.content.Context;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.referrer.MShopLOPReferralHandler;

/**
 * Keeps the pending language-of-preference referral in the app's preferences.
 */
public class MShopLOPReferralHandlerImpl implements MShopLOPReferralHandler {

    static final String PREFERENCES = "com.amazon.shopkit.service.localization.referrer";

    @Override
    public void featureCleanUp() {
        // clear() drops every key under this preferences name, not just one entry.
        ShopKitProvider.getService(ContextService.class).getAppContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
