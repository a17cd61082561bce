package com.amazon.internationalization.service.localizationconfiguration;

import java.util.Locale;
import java.util.Set;

/**
 * A marketplace (store) of the app and its locales.
 */
public interface Marketplace {

    String getCountryName();

    /** Upper-case country designator, e.g. "US" or "UK". */
    String getDesignator();

    String getMarketplaceName();

    String getObfuscatedId();

    /** The web domain, e.g. "amazon.com". */
    String getDomain();

    Locale getPrimaryLocale();

    /** The locales offered: the supported ones, with the beta ones as the locale filter allows. */
    Set<Locale> getSupportedLocales();

    /** The weblab that opens the marketplace in beta, or "" for a launched one. */
    String getBetaMarketplaceWeblab();

    boolean isInternationalStore();

    boolean notSupported();
}
