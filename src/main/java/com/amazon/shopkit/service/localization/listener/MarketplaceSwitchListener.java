package com.amazon.shopkit.service.localization.listener;

import android.content.Intent;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;

import java.util.Locale;

/**
 * A marketplace change listener that does nothing unless overridden; registered through
 * Localization.registerMarketplaceSwitchListener or the marketplace switch extension point.
 */
public abstract class MarketplaceSwitchListener implements MarketplaceChangeListener {

    @Override
    public void onMarketplaceSwitching(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace,
            Locale newLocale, Intent cancellationIntent) {
    }

    @Override
    public void onMarketplaceSwitched(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace,
            Locale newLocale, Intent cancellationIntent) {
    }
}
