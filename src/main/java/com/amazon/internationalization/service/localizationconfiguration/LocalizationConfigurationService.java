package com.amazon.internationalization.service.localizationconfiguration;

import com.amazon.internationalization.service.localizationconfiguration.exception.MarketplaceNotFoundException;

import java.util.Set;

/**
 * The marketplaces the app supports.
 */
public interface LocalizationConfigurationService {

    Set<Marketplace> getSupportedMarketplaces();

    /**
     * @throws MarketplaceNotFoundException when no supported marketplace has the id
     */
    Marketplace getMarketplaceById(String obfuscatedId) throws MarketplaceNotFoundException;

    /**
     * @param internationalShopping whether the international-shopping store of the id is meant
     * @throws MarketplaceNotFoundException when no supported marketplace has the id
     */
    Marketplace getMarketplaceById(String obfuscatedId, boolean internationalShopping)
            throws MarketplaceNotFoundException;
}
