package com.amazon.vsearch.config;

import android.content.Context;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.platform.Platform;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.encrypted.MarketplaceData;

/**
 * The visual-search part's view of the app: its context and the store it runs in.
 */
public class VSearchApp {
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

    public Context getContext() {
        return (Context) Platform.Factory.getInstance().getApplicationContext();
    }
}
