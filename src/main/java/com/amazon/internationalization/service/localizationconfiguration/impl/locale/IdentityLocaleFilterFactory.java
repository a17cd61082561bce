/*
 * Supplies a locale filter that returns exactly the supported set it is given, whatever beta set
 * is passed to obtain or to the filter.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.locale;

import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilter;
import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilterFactory;

import java.util.Locale;
import java.util.Set;

public class IdentityLocaleFilterFactory implements LocaleFilterFactory
{
    @Override()
    public LocaleFilter obtain(Set<Locale> betaLocales)
    {
        // A new anonymous filter is created on every call, and it returns the caller's own set
        // instance, so changing the result changes that set.
        return new LocaleFilter()
        {
            @Override()
            public Set<Locale> getSupportedLocales(
                    Set<Locale> supportedLocales,
                    Set<Locale> betaLocales,
                    String designator)
            {
                return supportedLocales;
            }
        };
    }
}
