package com.amazon.internationalization.service.localizationconfiguration.impl;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilterFactory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * A marketplace row of the marketplace tables. Flags are given as strings: any non-empty value
 * sets them. Locales are given as "ll_CC". The columns the app reads nowhere (cookie name,
 * currency, web host, config domain, AIS locales, ...) are kept as given.
 */
public final class MarketplaceImpl implements Marketplace {

    private final Builder b;
    private final Locale mPrimaryLocale;
    private final Set<Locale> mSupportedLocales;

    private MarketplaceImpl(Builder builder) {
        b = builder;
        mPrimaryLocale = toLocale(builder.primaryLocale);
        final Set<Locale> betaLocales = toLocales(builder.betaLocales);
        final Set<Locale> supported = toLocales(builder.supportedLocales);
        mSupportedLocales = builder.localeFilterFactory == null ? supported
                : Collections.unmodifiableSet(builder.localeFilterFactory.obtain(betaLocales)
                        .getSupportedLocales(supported, betaLocales, builder.designator));
    }

    public static Builder builder() {
        return new Builder();
    }

    static Locale toLocale(String tag) {
        if (tag == null || tag.isEmpty()) {
            return null;
        }
        final String[] parts = tag.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static Set<Locale> toLocales(String[] tags) {
        final Set<Locale> locales = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                final Locale locale = toLocale(tag);
                if (locale != null) {
                    locales.add(locale);
                }
            }
        }
        return Collections.unmodifiableSet(locales);
    }

    private static boolean flag(String value) {
        return value != null && !value.isEmpty();
    }

    @Override
    public String getCountryName() {
        return b.countryName;
    }

    @Override
    public String getDesignator() {
        return b.designator;
    }

    @Override
    public String getMarketplaceName() {
        return b.marketplaceName;
    }

    @Override
    public String getObfuscatedId() {
        return b.obfuscatedId;
    }

    @Override
    public Locale getPrimaryLocale() {
        return mPrimaryLocale;
    }

    @Override
    public boolean notSupported() {
        return flag(b.notSupported);
    }

    @Override
    public String getBetaMarketplaceWeblab() {
        return b.betaMarketplaceWeblab;
    }

    @Override
    public String getDomain() {
        return b.domain;
    }

    @Override
    public boolean isInternationalStore() {
        return flag(b.internationalShopping);
    }

    @Override
    public Set<Locale> getSupportedLocales() {
        return mSupportedLocales;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MarketplaceImpl)) {
            return false;
        }
        final MarketplaceImpl other = (MarketplaceImpl) o;
        return Objects.equals(getObfuscatedId(), other.getObfuscatedId())
                && isInternationalStore() == other.isInternationalStore()
                && Objects.equals(b.configDomain, other.b.configDomain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getObfuscatedId(), isInternationalStore(), b.configDomain);
    }

    @Override
    public String toString() {
        return "Marketplace{" + b.designator + ", " + b.obfuscatedId + "}";
    }

    /** Builds a MarketplaceImpl. */
    public static final class Builder {
        private String countryName;
        private String designator;
        private String marketplaceName;
        private String languageCodeCookieName;
        private String obfuscatedId;
        private String primaryLocale;
        private String primaryCurrency;
        private String secureWebViewHostUrl;
        private String notSupported;
        private String betaMarketplaceWeblab;
        private String betaMarketplaceWeblabTreatment;
        private String domain;
        private String internationalShopping;
        private String configDomain;
        private String[] supportedLocales;
        private String[] aisSupportedLocales;
        private String[] aisBetaLocales;
        private String[] betaLocales;
        private String bypassDeviceLanguageCheck;
        private LocaleFilterFactory localeFilterFactory;

        private Builder() {
        }

        public Builder setCountryName(String value) {
            countryName = value;
            return this;
        }

        public Builder setDesignator(String value) {
            designator = value;
            return this;
        }

        public Builder setMarketplaceName(String value) {
            marketplaceName = value;
            return this;
        }

        public Builder setLanguageCodeCookieName(String value) {
            languageCodeCookieName = value;
            return this;
        }

        public Builder setObfuscatedId(String value) {
            obfuscatedId = value;
            return this;
        }

        public Builder setPrimaryLocale(String value) {
            primaryLocale = value;
            return this;
        }

        public Builder setPrimaryCurrency(String value) {
            primaryCurrency = value;
            return this;
        }

        public Builder setSecureWebViewHostUrl(String value) {
            secureWebViewHostUrl = value;
            return this;
        }

        public Builder setNotSupported(String value) {
            notSupported = value;
            return this;
        }

        public Builder setBetaMarketplaceWeblab(String value) {
            betaMarketplaceWeblab = value;
            return this;
        }

        public Builder setBetaMarketplaceWeblabTreatment(String value) {
            betaMarketplaceWeblabTreatment = value;
            return this;
        }

        public Builder setDomain(String value) {
            domain = value;
            return this;
        }

        public Builder setInternationalShopping(String value) {
            internationalShopping = value;
            return this;
        }

        public Builder setConfigDomain(String value) {
            configDomain = value;
            return this;
        }

        public Builder setSupportedLocales(String[] value) {
            supportedLocales = value;
            return this;
        }

        public Builder setAisSupportedLocales(String[] value) {
            aisSupportedLocales = value;
            return this;
        }

        public Builder setAisBetaLocales(String[] value) {
            aisBetaLocales = value;
            return this;
        }

        public Builder setBetaLocales(String[] value) {
            betaLocales = value;
            return this;
        }

        public Builder setBypassDeviceLanguageCheckOnFirstStartUp(String value) {
            bypassDeviceLanguageCheck = value;
            return this;
        }

        public Builder setLocaleFilterFactory(LocaleFilterFactory value) {
            localeFilterFactory = value;
            return this;
        }

        public Marketplace build() {
            return new MarketplaceImpl(this);
        }
    }
}
