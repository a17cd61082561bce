package com.amazon.mShop.share.ingress;

import android.content.Intent;

import com.amazon.core.services.context.ContextService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.listener.MarketplaceSwitchListener;

import java.util.Locale;

/**
 * Marketplace switch listener (point com.amazon.shopkit.service.localization.marketplace.switch.events):
 * image search depends on the store, so the share entries are set again for the new marketplace.
 */
public class MarketplaceListener extends MarketplaceSwitchListener {
    @Override
    public void onMarketplaceSwitched(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace,
            Locale newLocale, Intent cancellationIntent) {
        ShareUtils.initIngressComponents(ShopKitProvider.getService(ContextService.class).getAppContext(),
                ShareUtils.isIngressEnabled());
    }
}
