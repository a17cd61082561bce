/*
 * Wraps each marketplace in a DebugMarketplace built from the shared debug preferences and locale
 * filter. It stores the wrapper, so repeated calls for an equal marketplace return the same
 * object.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.marketplace;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.impl.locale.DebugLocaleFilter;
import com.amazon.mShop.mozart.DebugMarketplace;
import com.amazon.mShop.mozart.MozartDebugPreferences;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Transforms a marketplace into a DebugMarketplace built from the given MozartDebugPreferences,
 * caching the result per marketplace.
 */
public class DebugMarketplaceTransform implements Function<Marketplace, Marketplace> {

    private final MozartDebugPreferences mDebugPreferences;
    /**
     * Keyed by the input marketplace's equals and hashCode; entries are never removed, so the map
     * grows by one for each distinct marketplace seen.
     */
    private final Map<Marketplace, Marketplace> mTransformedMarketplaces;
    private final DebugLocaleFilter mLocaleFilter;

    public DebugMarketplaceTransform(MozartDebugPreferences debugPreferences, DebugLocaleFilter localeFilter) {
        mDebugPreferences = debugPreferences;
        mTransformedMarketplaces = new HashMap<Marketplace, Marketplace>();
        mLocaleFilter = localeFilter;
    }

    @Override
    public Marketplace apply(Marketplace marketplace) {
        // A null lookup result counts as a cache miss: the wrapper is built on first request and
        // stored, so later calls skip construction.
        Marketplace transformedMarketplace = mTransformedMarketplaces.get(marketplace);
        if (transformedMarketplace == null) {
            transformedMarketplace = new DebugMarketplace(marketplace, mDebugPreferences, mLocaleFilter);
            mTransformedMarketplaces.put(marketplace, transformedMarketplace);
        }
        return transformedMarketplace;
    }
}
