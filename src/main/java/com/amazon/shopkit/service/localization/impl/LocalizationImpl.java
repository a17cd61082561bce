/*
 * Keeps the current marketplace and derives the application locale from it on each call.
 * getCurrentMarketplace picks the first marketplace lazily through initialMarketplace and stores
 * its id in shared preferences. switchMarketplace replaces it, stores the new id and notifies
 * listeners before and after the change. The current value sits in a volatile field that is
 * written only while holding this object's lock.
 */
package com.amazon.shopkit.service.localization.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.amazon.core.services.context.ContextService;
import com.amazon.internationalization.service.localizationconfiguration.LocalizationConfigurationService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.exception.MarketplaceNotFoundException;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.localization.listener.MarketplaceChangeListener;
import com.amazon.shopkit.service.localization.listener.MarketplaceSwitchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current marketplace and locale. The marketplace is the one stored as the customer's
 * preference, else (first start) the supported marketplace of the device's country, else the US
 * one; it is then stored. The locale is the device's when the marketplace supports it, else the
 * marketplace's primary locale.
 */
public class LocalizationImpl implements Localization {

    static final String PREFERENCES = "com.amazon.shopkit.service.localization";
    static final String MARKETPLACE_KEY = "marketplaceId";
    /**
     * Fallback id, used when neither a stored id nor the device country yields a marketplace.
     */
    static final String DEFAULT_MARKETPLACE_ID = "ATVPDKIKX0DER";
    static final String SWITCH_EVENTS_POINT = "com.amazon.shopkit.service.localization.marketplace.switch.events";

    /**
     * Copy-on-write, so switchMarketplace can take a snapshot while other threads register;
     * addIfAbsent keeps each listener only once.
     */
    private final CopyOnWriteArrayList<MarketplaceSwitchListener> mSwitchListeners = new CopyOnWriteArrayList<>();
    private volatile Marketplace mCurrent;

    @Override
    public Marketplace getCurrentMarketplace() {
        // Double-checked locking. The unlocked read skips the lock once a marketplace exists. The
        // second check under the lock lets only one of several concurrent first callers run
        // initialMarketplace.
        Marketplace current = mCurrent;
        if (current == null) {
            synchronized (this) {
                if (mCurrent == null) {
                    mCurrent = initialMarketplace();
                    // Stored right away, so the next process start takes the stored-id branch of
                    // initialMarketplace instead of choosing again.
                    preferences().edit().putString(MARKETPLACE_KEY, mCurrent.getObfuscatedId()).apply();
                }
                current = mCurrent;
            }
        }
        return current;
    }

    @Override
    public Locale getCurrentApplicationLocale() {
        return localeOf(getCurrentMarketplace());
    }

    /**
     * Returns the first supported locale that equals the device's in both language and country,
     * else the primary locale. Example: device en_IN with supported [hi_IN, en_IN] gives en_IN;
     * device fr_FR gives the primary locale.
     */
    private static Locale localeOf(Marketplace marketplace) {
        final Locale device = Locale.getDefault();
        for (Locale supported : marketplace.getSupportedLocales()) {
            if (supported.getLanguage().equals(device.getLanguage()) && supported.getCountry().equals(device.getCountry())) {
                return supported;
            }
        }
        return marketplace.getPrimaryLocale();
    }

    @Override
    public Set<Marketplace> getSupportedMarketplaces() {
        return configuration().getSupportedMarketplaces();
    }

    @Override
    public Marketplace getMarketplaceForUri(Uri uri) {
        final String host = uri != null ? uri.getHost() : null;
        if (host != null) {
            Marketplace best = null;
            for (Marketplace marketplace : getSupportedMarketplaces()) {
                final String domain = marketplace.getDomain();
                // Matches the exact domain or a subdomain on a dot boundary, and the longest
                // domain wins. Example: host m.shop.example.com matches both example.com and
                // shop.example.com, and shop.example.com is chosen; host badexample.com does not
                // match example.com. A null or hostless URI falls through to the current
                // marketplace.
                if (domain != null && (host.equals(domain) || host.endsWith("." + domain))
                        && (best == null || domain.length() > best.getDomain().length())) {
                    best = marketplace;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return getCurrentMarketplace();
    }

    @Override
    public Marketplace getMarketplaceForName(String designator) {
        for (Marketplace marketplace : getSupportedMarketplaces()) {
            if (marketplace.getDesignator().equals(designator)) {
                return marketplace;
            }
        }
        return null;
    }

    @Override
    public void registerMarketplaceSwitchListener(MarketplaceSwitchListener listener) {
        mSwitchListeners.addIfAbsent(listener);
    }

    /**
     * Listeners registered here are told first, then those of the switch point (a class not built
     * is skipped); the new marketplace is stored between the two calls.
     */
    @Override
    public void switchMarketplace(Marketplace marketplace) {
        final Marketplace oldMarketplace = getCurrentMarketplace();
        final Locale oldLocale = getCurrentApplicationLocale();
        // When the new marketplace has the same id as the current one, this returns before any
        // listener is told or anything is stored.
        if (oldMarketplace.getObfuscatedId().equals(marketplace.getObfuscatedId())) {
            return;
        }
        final Locale newLocale = localeOf(marketplace);
        // One snapshot holds the registered listeners followed by the extension point's. Both
        // loops walk it, so each listener gets both calls in the same order.
        final List<MarketplaceChangeListener> listeners = new ArrayList<>(mSwitchListeners);
        listeners.addAll(new ExecutableFactory<>(SWITCH_EVENTS_POINT, "class", MarketplaceChangeListener.class)
                .getExecutables(RegistryFactory.getRegistry()));
        for (MarketplaceChangeListener listener : listeners) {
            // Runs while the old marketplace is still current. An exception thrown by a listener
            // leaves switchMarketplace before the new marketplace is stored.
            listener.onMarketplaceSwitching(oldMarketplace, oldLocale, marketplace, newLocale, null);
        }
        // The field and the stored preference change together, under the same lock that guards the
        // first selection.
        synchronized (this) {
            mCurrent = marketplace;
            preferences().edit().putString(MARKETPLACE_KEY, marketplace.getObfuscatedId()).apply();
        }
        for (MarketplaceChangeListener listener : listeners) {
            listener.onMarketplaceSwitched(oldMarketplace, oldLocale, marketplace, newLocale, null);
        }
    }

    private Marketplace initialMarketplace() {
        final String stored = preferences().getString(MARKETPLACE_KEY, null);
        if (stored != null) {
            try {
                return configuration().getMarketplaceById(stored);
            } catch (MarketplaceNotFoundException e) {
                // An id the configuration no longer knows is removed, and selection falls through
                // to the device country.
                preferences().edit().remove(MARKETPLACE_KEY).apply();
            }
        }
        String country = Locale.getDefault().getCountry();
        // GB is mapped to UK; every other country is compared with the designators as is,
        // case-sensitively.
        if ("GB".equalsIgnoreCase(country)) {
            country = "UK";
        }
        for (Marketplace marketplace : getSupportedMarketplaces()) {
            final String betaWeblab = marketplace.getBetaMarketplaceWeblab();
            // A marketplace with a non-empty beta weblab is never chosen from the country; a null
            // or empty weblab counts as none.
            if ((betaWeblab == null || betaWeblab.isEmpty()) && country.equals(marketplace.getDesignator())) {
                return marketplace;
            }
        }
        return configuration().getMarketplaceById(DEFAULT_MARKETPLACE_ID);
    }

    private static LocalizationConfigurationService configuration() {
        return ShopKitProvider.getService(LocalizationConfigurationService.class);
    }

    private static SharedPreferences preferences() {
        return ShopKitProvider.getService(ContextService.class).getAppContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
