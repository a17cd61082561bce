package com.amazon.internationalization.service.localizationconfiguration.locale;

import java.util.Locale;
import java.util.Set;

/**
 * Gives the locale filter for a marketplace's beta locales.
 */
public interface LocaleFilterFactory {

    LocaleFilter obtain(Set<Locale> betaLocales);
}
