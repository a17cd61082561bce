package com.amazon.mShop.util;

import android.content.Context;
import android.content.Intent;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.platform.Platform;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * App-wide helpers: the current marketplace id and restarting the app.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The obfuscated id of the current marketplace, or null when none is known yet.
     */
    public static String getObfuscatedMarketplaceId(final Context context) {
        try {
            final Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
            return marketplace != null ? marketplace.getObfuscatedId() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Starts the launcher activity in a new task, clearing the activities above it.
     */
    public static void restartApp() {
        final Context context = (Context) Platform.Factory.getInstance().getApplicationContext();
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
