package com.amazon.mShop.business.signin;

import android.content.Context;

import com.amazon.internationalization.service.localizationconfiguration.LocalizationConfigurationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Marketplace choice of the business app.
 */
public class ABLocalizationUtils {

    /**
     * Switches the app to the marketplace of the given id (and its locale); the localization
     * service tells the marketplace switch listeners.
     */
    public void changeMarketplace(final Context context, final String marketplaceId) {
        ShopKitProvider.getService(Localization.class).switchMarketplace(
                ShopKitProvider.getService(LocalizationConfigurationService.class).getMarketplaceById(marketplaceId));
    }
}
