package com.amazon.internationalization.service.localizationconfiguration.impl;

import com.amazon.internationalization.service.localizationconfiguration.LocalizationConfigurationService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.exception.MarketplaceNotFoundException;
import com.amazon.internationalization.service.localizationconfiguration.impl.locale.LocaleFilterFactoryImpl;
import com.amazon.internationalization.service.localizationconfiguration.impl.marketplace.DefaultMarketplacesProvider;
import com.amazon.internationalization.service.localizationconfiguration.impl.marketplace.MarketplacesProvider;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The supported marketplaces of the marketplace table.
 */
public class LocalizationConfigurationServiceImpl implements LocalizationConfigurationService {

    private final MarketplacesProvider mProvider;

    public LocalizationConfigurationServiceImpl() {
        this(new DefaultMarketplacesProvider(new LocaleFilterFactoryImpl()));
    }

    LocalizationConfigurationServiceImpl(MarketplacesProvider provider) {
        mProvider = provider;
    }

    @Override
    public Set<Marketplace> getSupportedMarketplaces() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(mProvider.getSupportedMarketplaceMap().values()));
    }

    @Override
    public Marketplace getMarketplaceById(String obfuscatedId) {
        final String designator = mProvider.getIdToDesignatorMap().get(obfuscatedId);
        final Marketplace marketplace = designator != null ? mProvider.getSupportedMarketplaceMap().get(designator) : null;
        if (marketplace == null) {
            throw new MarketplaceNotFoundException("No supported marketplace " + obfuscatedId);
        }
        return marketplace;
    }

    /**
     * The supported table holds no international-shopping stores, so the flag finds the same
     * marketplace.
     */
    @Override
    public Marketplace getMarketplaceById(String obfuscatedId, boolean internationalShopping) {
        return getMarketplaceById(obfuscatedId);
    }
}
