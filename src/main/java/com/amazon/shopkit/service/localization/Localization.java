package com.amazon.shopkit.service.localization;

import android.net.Uri;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.shopkit.service.localization.listener.MarketplaceSwitchListener;

import java.util.Locale;
import java.util.Set;

/**
 * The current marketplace and application locale.
 */
public interface Localization {

    Marketplace getCurrentMarketplace();

    Locale getCurrentApplicationLocale();

    Set<Marketplace> getSupportedMarketplaces();

    /** The supported marketplace whose domain the URI's host belongs to, else the current one. */
    Marketplace getMarketplaceForUri(Uri uri);

    /** The supported marketplace of a designator such as "US", or null. */
    Marketplace getMarketplaceForName(String designator);

    void registerMarketplaceSwitchListener(MarketplaceSwitchListener listener);

    /**
     * Makes the marketplace the current one, its locale the application locale, and tells the
     * registered listeners and those of the marketplace switch point before and after.
     */
    void switchMarketplace(Marketplace marketplace);
}
