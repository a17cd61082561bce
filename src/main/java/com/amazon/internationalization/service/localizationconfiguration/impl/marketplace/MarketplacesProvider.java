package com.amazon.internationalization.service.localizationconfiguration.impl.marketplace;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;

import java.util.Map;

/**
 * Provides the supported marketplaces and the mapping of obfuscated marketplace ids to designators.
 */
public interface MarketplacesProvider {

    /**
     * @return the map of supported designator to the corresponding marketplace
     */
    Map<String, Marketplace> getSupportedMarketplaceMap();

    /**
     * Return the map of marketplace obfuscated id to marketplace upper case country designator.
     *
     * @return map of obfuscated id to country designator
     */
    Map<String, String> getIdToDesignatorMap();
}
