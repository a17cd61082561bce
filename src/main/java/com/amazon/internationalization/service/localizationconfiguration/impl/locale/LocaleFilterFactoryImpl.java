/*
 * Chooses a locale filter from the beta locale set. A non-empty set selects the filter that adds
 * beta locales, and an empty set selects the filter that returns supported locales only. Both
 * filters are built once per factory and shared across calls.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.locale;

import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilter;
import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilterFactory;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Set;

public class LocaleFilterFactoryImpl implements LocaleFilterFactory
{
    private final LocaleFilter mBetaFilter = new AllLocaleFilter();
    
    private final LocaleFilter mSupportedOnlyFilter = new SupportedLocaleOnlyFilter();
    
    
    @Override()
    public LocaleFilter obtain(
            Set<Locale>
            betaLocales)
    {
        // A null set fails here with IllegalArgumentException, before size() is read.
        Preconditions.checkArgument(betaLocales != null);
        if(betaLocales.size() > 0)
        {
            return mBetaFilter;
        }
        
        return mSupportedOnlyFilter;
    }
}
