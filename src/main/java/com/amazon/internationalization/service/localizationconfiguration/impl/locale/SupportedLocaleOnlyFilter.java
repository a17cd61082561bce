/*
 * Returns the supported locale set passed in, as the same instance and without beta locales;
 * LocaleFilterFactoryImpl picks this filter when the beta set is empty.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.locale;

import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilter;

import java.util.Locale;
import java.util.Set;

/**
 * Locale request : filter return only the supported locales
 * 
 */
public class SupportedLocaleOnlyFilter implements LocaleFilter
{
    @Override()
    public Set<Locale> getSupportedLocales(
            Set<Locale> supportedLocales,
            Set<Locale> betaLocales,
            String designator)
    {
            return supportedLocales;
    }
}
