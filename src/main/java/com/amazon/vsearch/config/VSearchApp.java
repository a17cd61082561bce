package com.amazon.vsearch.config;

import android.content.Context;
import android.provider.Settings;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.platform.Platform;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.encrypted.MarketplaceData;
import com.amazon.vsearch.modes.listeners.ConfigProvider;

/**
 * The visual-search part's view of the app: its context and the store it runs in.
 */
public class VSearchApp implements ConfigProvider {
    private static final VSearchApp INSTANCE = new VSearchApp();

    public static VSearchApp getInstance() {
        return INSTANCE;
    }

    /**
     * True in a store without visual search: one whose domain has no visual-search account in
     * MarketplaceData.
     */
    public static boolean isInternationalStore() {
        Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        Marketplace marketplace = localization == null ? null : localization.getCurrentMarketplace();
        return marketplace == null || !MarketplaceData.data.containsKey(marketplace.getDomain());
    }

    /**
     * True when the device's animations are switched off (animator duration scale 0), so the
     * screens skip theirs.
     */
    public static boolean isDisableAnimation() {
        return Settings.Global.getFloat(getInstance().getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0f;
    }

    /** Readies the part for a Lens screen: its context must be the app's. */
    public void doInit() {
        if (getContext() == null) {
            throw new IllegalStateException("visual search started before the app");
        }
    }

    @Override
    public Context getContext() {
        return (Context) Platform.Factory.getInstance().getApplicationContext();
    }
}
