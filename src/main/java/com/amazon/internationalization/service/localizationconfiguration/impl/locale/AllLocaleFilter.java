/*
 * Returns the union of the supported and beta locale sets as a new set, leaving both input sets
 * unchanged.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.locale;

import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilter;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Locale request : filter return all the supported and beta locales
 * 
 */
public class AllLocaleFilter implements LocaleFilter
{

    @Override()
    public Set<Locale> getSupportedLocales(
            Set<Locale> supportedLocales,
            Set<Locale> betaLocales,
            String designator)
    {
        // LinkedHashSet keeps the supported locales first, in their iteration order, and does not
        // add a beta locale that is already present.
        Set<Locale> locales = new LinkedHashSet<Locale>(supportedLocales);
        locales.addAll(betaLocales);
        return locales;
    }
}
