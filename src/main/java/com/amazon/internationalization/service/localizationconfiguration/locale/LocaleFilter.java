package com.amazon.internationalization.service.localizationconfiguration.locale;

import java.util.Locale;
import java.util.Set;

/**
 * Chooses the locales a marketplace offers from its supported and beta locales.
 */
public interface LocaleFilter {

    Set<Locale> getSupportedLocales(Set<Locale> supportedLocales, Set<Locale> betaLocales, String designator);
}
