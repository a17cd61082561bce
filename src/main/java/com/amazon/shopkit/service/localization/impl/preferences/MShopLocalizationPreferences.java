package com.amazon.shopkit.service.localization.impl.preferences;

import android.content.SharedPreferences;

import com.amazon.core.services.context.ContextService;
import com.amazon.internationalization.service.localization.preferences.LocalizationDataStore;
import com.amazon.internationalization.service.localization.preferences.LocalizationPreferences;
import com.amazon.internationalization.service.localizationconfiguration.LocalizationConfigurationService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.exception.MarketplaceNotFoundException;
import com.amazon.mShop.mozart.MozartDebugPreferencesService;
import com.amazon.mShop.mozart.MozartDebugSettings;
import com.amazon.mShop.mozart.StartType;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.impl.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang.LocaleUtils;

/**
 * Singleton over the on-disk localization preferences. On top of LocalizationPreferences it adds a
 * one-time legacy-locale migration, the BlendersPride marketplace restriction, and storage for the
 * device language and the LoP switch count.
 */
@Singleton
public class MShopLocalizationPreferences extends LocalizationPreferences {

    private static final String TAG = "MShopLocalizationPreferences";

    // Legacy SharedPreference key under which a Locale was stored. It is migrated once to a stored
    // marketplaceId and then removed.
    private static final String LEGACY_LOCALE_KEY = "applicationCurrentLocale";

    private static final String DEVICE_LANGUAGE_KEY = "DeviceLanguage";
    /**
     * Package-visible key. getLoPSwitchCount reads it and returns 0 when nothing is stored.
     */
    static final String LOP_SWITCH_COUNT_KEY = "LoPSwitchCount";

    private final SharedPreferences mSharedPreferences;

    @Inject
    public MShopLocalizationPreferences() {
        // Injection entry point. The data store is resolved from the application context held by
        // ContextService.
        this(LocalizationDataStore.getInstance(ShopKitProvider.getService(ContextService.class).getAppContext()));
    }

    /**
     * Takes the data store directly. The supported marketplaces are handed to the super class
     * once, at construction.
     */
    MShopLocalizationPreferences(final LocalizationDataStore localizationDataStore) {
        super(localizationDataStore, ShopKitProvider.getService(LocalizationConfigurationService.class).getSupportedMarketplaces());
        Preconditions.checkArgument(localizationDataStore != null, "context cannot be null");
        mSharedPreferences = localizationDataStore.preferences();
    }

    /**
     * Enabling the BlendersPride means that the Marketplace obtained must be either India or UAE.
     * Otherwise the default BlendersPride marketplace is returned.
     *
     * @return the marketplace from the local storage
     */
    @Override
    public Marketplace getLocalPreferredMarketplace() {
        // Null when nothing is stored, when preferences are ignored for a debug first start, or
        // when no legacy locale could be migrated.
        final String marketplaceId = getLocalPreferredMarketplaceId();
        if (null == marketplaceId) {
            return null;
        }

        // In the BlendersPride flavor only IN and AE marketplaces are returned. Any other stored
        // id is replaced by the same default id that MarketplaceProvider uses for this flavor.
        if (isBlendersPride()) {
            try {
                final Marketplace marketplace = ShopKitProvider.getService(LocalizationConfigurationService.class).getMarketplaceById(marketplaceId, false);
                if (marketplaceDesignatorsForBlendersPride().contains(marketplace.getDesignator())) {
                    return marketplace;
                } else {
                    return ShopKitProvider.getService(LocalizationConfigurationService.class).getMarketplaceById("A21TJRUUN4KGV", false);
                }
            } catch (final MarketplaceNotFoundException e) {
                // The stored marketplace is not available, so the stale preferences are dropped.
                clearPreferences();
            }
        } else {
            // The international-shopping flag for the stored id is passed on to the lookup.
            final boolean isLOPShopping = isLocalPreferredInternationalShopping(marketplaceId);
            try {
                return ShopKitProvider.getService(LocalizationConfigurationService.class).getMarketplaceById(marketplaceId, isLOPShopping);
            } catch (final MarketplaceNotFoundException e) {
                // The stored marketplace is not available, so the stale preferences are dropped.
                clearPreferences();
            }
        }
        // Reached only after a failed lookup has cleared the preferences, so MarketplaceProvider
        // falls through to first-start detection.
        return null;
    }

    /**
     * The flavor_name resource is compared case-insensitively and read again on every call.
     */
    protected boolean isBlendersPride() {
        return "blenderspride".equalsIgnoreCase(ShopKitProvider.getService(ContextService.class).getAppContext().getResources()
            .getString(R.string.flavor_name));
    }

    /**
     * A new list is built on every call, so a caller may change it without affecting later calls.
     */
    protected ArrayList<String> marketplaceDesignatorsForBlendersPride() {
        ArrayList<String> marketplaceDesignators = new ArrayList<String>();
        marketplaceDesignators.add("IN");
        marketplaceDesignators.add("AE");
        return marketplaceDesignators;
    }

    /**
     * Supported marketplaces filtered to the BlendersPride designators. The set is empty if none
     * match.
     */
    protected Set<Marketplace> marketplacesForBlendersPride() {
        final Set<Marketplace> marketplaces = ShopKitProvider.getService(LocalizationConfigurationService.class).getSupportedMarketplaces();

        final Set<Marketplace> blendersPrideMarketplaces = new HashSet<>();
        for (final Marketplace marketplace : marketplaces) {
            if (marketplaceDesignatorsForBlendersPride().contains(marketplace.getDesignator())) {
                blendersPrideMarketplaces.add(marketplace);
            }
        }
        return blendersPrideMarketplaces;
    }

    /**
     * Returns the marketplace id stored on disk. If none is stored yet, a legacy locale preference
     * is migrated to a marketplace and its id is returned.
     *
     * @return the marketplace id value stored in localized preferences.
     */
    @Override
    protected String getLocalPreferredMarketplaceId() {
        // Always say that we have no localization preferences when they are to be ignored
        if (shouldIgnoreLocalPreferences()) {
            return null;
        }

        // Migration runs only while no id is stored. Once setPreferences saves the migrated
        // marketplace, later calls return that id directly.
        String marketplaceId = super.getLocalPreferredMarketplaceId();

        if (marketplaceId == null) {
            // Reading the legacy locale also removes its key, so a locale that matches no
            // marketplace is dropped and migration is not retried on the next call.
            final Locale oldLocale = getLegacyLocalizationPreference();
            final Marketplace migratedMarketplace = convertLegacyLocaleToMarketplace(oldLocale);

            if (migratedMarketplace != null) {
                // Saves the migrated marketplace and locale
                setPreferences(migratedMarketplace, oldLocale);

                // Expose the value back to the Super Class
                marketplaceId = migratedMarketplace.getObfuscatedId();
            }
        }

        return marketplaceId;
    }

    /**
     * Saved localizing preferences are ignored in a debug app whose start type is set to a first start.
     *
     * @return whether we should ignore all saved localizing preferences
     */
    private boolean shouldIgnoreLocalPreferences() {
        // Both conditions must hold, so outside a debug app stored preferences are always used.
        return ShopKitProvider.getService(MozartDebugPreferencesService.class).isDebugApp() &&
                (StartType.getEnum(ShopKitProvider.getService(MozartDebugPreferencesService.class).get(MozartDebugSettings.START_TYPE)) == StartType.FIRST);
    }

    private Locale localeStringToLocale(final String localeString) {
        Locale locale = null;
        try {
            // LocaleUtils.toLocale returns null for null input, so a missing legacy value yields
            // null without an exception. "en_US" parses to language en, country US.
            locale = LocaleUtils.toLocale(localeString);

        } catch (final IllegalArgumentException e) {
            //Exception is generated when the locale string is invalid. In this case, we throw away the locale string.
        }
        return locale;
    }

    /**
     * Returns the locale stored under the legacy key if available, otherwise null.
     * The legacy key is removed afterwards as it is no longer needed.
     */
    private Locale getLegacyLocalizationPreference() {
        // The key is removed even when it held nothing or an unparsable string. apply() updates
        // memory at once and writes to disk in the background.
        final Locale locale = localeStringToLocale(mSharedPreferences.getString(LEGACY_LOCALE_KEY, null));

        // Remove legacy preference now that we've read it to gather information we need.
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(LEGACY_LOCALE_KEY);
        editor.apply();
        return locale;
    }

    private Marketplace convertLegacyLocaleToMarketplace(final Locale locale) {
        // Primary locales take precedence. A locale that is primary for one marketplace and only
        // supported by another maps to the first.
        Marketplace marketplace = findMatchingPrimaryLocale(locale);
        return (marketplace == null) ? findMatchingSupportedLocale(locale) : marketplace;
    }

    private Marketplace findMatchingPrimaryLocale(final Locale locale) {
        if (locale != null) {

            for (final Marketplace marketplace : ShopKitProvider.getService(LocalizationConfigurationService.class).getSupportedMarketplaces()) {
                if (locale.equals(marketplace.getPrimaryLocale())) {
                    return marketplace;
                }
            }
        }

        // Didn't find a match.
        return null;
    }

    private Marketplace findMatchingSupportedLocale(final Locale locale) {
        Marketplace marketplace = null;
        if (locale != null) {

            for (final Marketplace marketplaceLoop : ShopKitProvider.getService(LocalizationConfigurationService.class).getSupportedMarketplaces()) {
                // Ends the outer loop once the inner loop found a match, so the first marketplace
                // in iteration order listing the locale wins.
                if (marketplace != null) {
                    break;
                }
                for (final Locale supportedLocale : marketplaceLoop.getSupportedLocales()) {
                    if (locale.equals(supportedLocale)) {
                        marketplace = marketplaceLoop;
                        break;
                    }
                }
            }
        }

        // Didn't find a match.
        return marketplace;
    }

    /**
     * Get the device language stored in disk
     *
     * @return device language string in shared preferences
     */
    public String getStoredDeviceLanguage() {
        return mSharedPreferences.getString(DEVICE_LANGUAGE_KEY, null);
    }

    /**
     * Store the device language
     *
     * @param deviceLanguage device language string to be stored in the disk
     */
    public void storeDeviceLanguage(String deviceLanguage) {
        mSharedPreferences.edit().putString(DEVICE_LANGUAGE_KEY, deviceLanguage).apply();
    }

    public int getLoPSwitchCount() {
        return mSharedPreferences.getInt(LOP_SWITCH_COUNT_KEY, 0);
    }

    public void incrementLoPSwitchCount() {
        // Starts from 0 when no count is stored, so the first call stores 1. The log re-reads the
        // value, and apply() has already updated memory, so the log shows the incremented count.
        mSharedPreferences.edit().putInt(LOP_SWITCH_COUNT_KEY, getLoPSwitchCount() + 1).apply();
        DebugUtil.Log.d(TAG, "LoP switched, LoPSwitchCount incremented. Updated value: " + getLoPSwitchCount());
    }
}
