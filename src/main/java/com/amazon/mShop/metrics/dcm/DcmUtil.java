package com.amazon.mShop.metrics.dcm;

import android.content.Context;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.splashscreen.stagedTask.WebViewPrewarmAndJumpStartStagedTask;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Device metrics settings.
 */
public final class DcmUtil {

    static final String PREFERENCES = "com.amazon.mShop.metrics.dcm";
    static final String PREFERRED_MARKETPLACE = "preferredMarketplace";

    private DcmUtil() {
    }

    /** The device metrics (DCM) client of the app. */
    public static MetricsFactory getDcmMetricsFactory(Context context) {
        return AndroidMetricsFactoryImpl.getInstance(context.getApplicationContext());
    }

    /** The device metrics (DCM) client of the app, for the running app. */
    public static MetricsFactory getDcmMetricsFactory() {
        return getDcmMetricsFactory(AndroidPlatform.getInstance().getApplicationContext());
    }

    /** The user agent metrics report: the web view's, once the start-up has read it. */
    public static String getUserAgent() {
        return WebViewPrewarmAndJumpStartStagedTask.getUserAgent();
    }

    /** Keeps the current marketplace as the one device metrics are reported for. */
    public static void updatePreferredMarketplace(Context context) {
        final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        final Marketplace marketplace = localization != null ? localization.getCurrentMarketplace() : null;
        if (marketplace == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(PREFERRED_MARKETPLACE, marketplace.getObfuscatedId()).apply();
    }
}
