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

    String getLanguageCodeCookieName();

    String getObfuscatedId();

    Locale getPrimaryLocale();

    String getPrimaryCurrency();

    String getSecureWebViewHostUrl();

    boolean notSupported();

    String getBetaMarketplaceWeblab();

    String getBetaMarketplaceWeblabTreatment();

    String getDomain();

    boolean isInternationalStore();

    String getConfigDomain();

    /** The locales offered: the supported ones, with the beta ones as the locale filter allows. */
    Set<Locale> getSupportedLocales();

    Set<Locale> getAisSupportedLocales();

    Set<Locale> getBetaLocales();

    Set<Locale> getAisBetaLocales();

    boolean bypassDeviceLanguageCheckOnFirstStartUp();
}
