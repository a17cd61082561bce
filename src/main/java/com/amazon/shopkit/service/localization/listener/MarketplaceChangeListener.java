package com.amazon.shopkit.service.localization.listener;

import android.content.Intent;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;

import java.util.Locale;

/**
 * Told before and after the app switches marketplace or locale.
 */
public interface MarketplaceChangeListener {

    /**
     * @param cancellationIntent the intent to start when the switch is cancelled, or null
     */
    void onMarketplaceSwitching(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace,
            Locale newLocale, Intent cancellationIntent);

    void onMarketplaceSwitched(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace,
            Locale newLocale, Intent cancellationIntent);
}
