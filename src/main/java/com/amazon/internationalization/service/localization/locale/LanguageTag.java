package com.amazon.internationalization.service.localization.locale;

import java.util.Locale;

/**
 * Conversions between locales and their string forms.
 */
public final class LanguageTag {

    private LanguageTag() {
    }

    /**
     * @return the locale as "ll_CC" ("ll" without a country), or null for null
     */
    public static String toLocaleString(Locale locale) {
        if (locale == null) {
            return null;
        }
        final String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
