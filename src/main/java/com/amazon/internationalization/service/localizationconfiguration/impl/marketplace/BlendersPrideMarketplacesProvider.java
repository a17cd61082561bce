/*
 * Builds a fixed set of marketplace records from parallel string arrays and returns the ones whose
 * notSupported() is false. Either constructor calls generateMarketplaces once. That method fills
 * mAllMarketplaces by reading index i of every array into one MarketplaceImpl builder call per
 * row. getSupportedMarketplaces then filters that set again on each request. The optional
 * LocaleFilterFactory goes unchanged to every built marketplace, so the constructor chosen decides
 * whether all entries carry a factory or null.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.marketplace;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.impl.MarketplaceImpl;
import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilterFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides the list of mShop marketplaces for Blenders Pride.
 */
public class BlendersPrideMarketplacesProvider implements MarketplacesProvider {
    /**
     * Assigned only during construction and holds every entry, including those that
     * getSupportedMarketplaces filters out.
     */
    private Set<Marketplace> mAllMarketplaces;

    /**
     * Passes null, so each marketplace is built with a null locale filter factory.
     */
    public BlendersPrideMarketplacesProvider() {
        generateMarketplaces(null);
    }

    /**
     * A BlendersPrideMarketplacesProvider that allows filtering of available languages
     *
     * @param localeFilterFactory A factory that generates locale filters that can be applied
     */
    public BlendersPrideMarketplacesProvider(LocaleFilterFactory localeFilterFactory) {
        generateMarketplaces(localeFilterFactory);
    }

    /**
     * Returns a new HashSet on each call, so a caller that adds or removes entries changes only
     * its own copy and not mAllMarketplaces; the Marketplace objects themselves are shared.
     */
    @Override
    public Set<Marketplace> getSupportedMarketplaces() {
        Set<Marketplace> result = new HashSet<Marketplace>();
        for (Marketplace marketplace : mAllMarketplaces) {
            // Keeps an entry only when its notSupported() is false; that flag comes from the
            // notSupported array passed to the builder.
            if (!marketplace.notSupported()) {
                result.add(marketplace);
            }
        }
        return result;
    }

    /**
     * Every array below is indexed by the same position, and entry i of each describes the same
     * marketplace; for example, index 4 is Colombia with designator CO, currency COP, cookie
     * lc-acbco and treatment T1. The loop runs to countryNames.length, so a shorter array throws
     * ArrayIndexOutOfBoundsException during construction, and trailing entries in a longer array
     * are never read. Adding or removing a marketplace therefore means editing every array at the
     * same position.
     */
    private void generateMarketplaces(LocaleFilterFactory localeFilterFactory) {
        // Holds two United States rows (indexes 6 and 25) and two United Arab Emirates rows (11
        // and 12). Each pair differs in other arrays, such as configDomains and
        // internationalShoppings, so the two rows are distinct builder inputs.
        String[] countryNames = {
                "Sweden", "Deutschland", "India", "España", "Colombia", "Poland",
                "United States", "France", "Brasil", "Chile", "South Africa",
                "United Arab Emirates", "United Arab Emirates", "Belgium", "Egypt",
                "Italia", "Nigeria", "Australia", "United Kingdom", "Netherlands", "México",
                "Saudi Arabia", "Singapore", "中国", "Turkey", "United States",
                "日本", "Canada"
        };

        // Uses UK rather than GB for the United Kingdom row, although that row's primary locale
        // below is en_GB.
        String[] designators = {
                "SE", "DE", "IN", "ES", "CO", "PL", "US", "FR", "BR", "CL", "ZA", "AE", "AE", "BE",
                "EG", "IT", "NG", "AU", "UK", "NL", "MX", "SA", "SG", "CN", "TR", "US", "JP", "CA"
        };

        String[] marketplaceNames = {
                "Amazon.se", "Amazon.de", "Amazon.in", "Amazon.es", "Amazon.com.co", "Amazon.pl",
                "Amazon.com", "Amazon.fr", "Amazon.com.br", "Amazon.cl", "Amazon.co.za", "Amazon.ae",
                "Amazon.ae", "Amazon.com.be", "Amazon.eg", "Amazon.it", "Amazon.com.ng", "Amazon.com.au",
                "Amazon.co.uk", "Amazon.nl", "Amazon.com.mx", "Amazon.sa", "Amazon.sg", "Amazon.cn",
                "Amazon.com.tr", "Amazon.com", "Amazon.co.jp", "Amazon.ca"
        };

        // Indexes 6 and 25 share lc-main, and indexes 11 and 12 share lc-acbae, so each
        // duplicate-country pair also shares a cookie name.
        String[] languageCodeCookieNames = {
                "lc-acbse", "lc-acbde", "lc-acbin", "lc-acbes", "lc-acbco", "lc-acbpl", "lc-main",
                "lc-acbfr", "lc-acbbr", "lc-acbcl", "lc-acbza", "lc-acbae", "lc-acbae", "lc-acbbe",
                "lc-acbeg", "lc-acbit", "lc-acbng", "lc-acbau", "lc-acbuk", "lc-acbnl", "lc-acbmx",
                "lc-acbsa", "lc-acbsg", "lc-acbcn", "lc-acbtr", "lc-main", "lc-acbjp", "lc-acbca"
        };

        // The same id appears at indexes 6 and 25 and again at 11 and 12, matching the
        // duplicate-country rows.
        String[] obfuscatedIds = {
                "A2NODRKZP88ZB9", "A1PA6795UKMFR9", "A21TJRUUN4KGV", "A1RKKUPIHCS9HS", "A1ZXRLSQW2V54D",
                "A1C3SOZRARQ6R3", "ATVPDKIKX0DER", "A13V1IB3VIYZZH", "A2Q3Y263D00KWC", "A2WDZJZ5TCRMLH",
                "AE08WJ6YKNBMC", "A2VIGQ35RCS4UG",  "A2VIGQ35RCS4UG", "AMEN7PMS3EDWL"  , "ARBP9OOSHTCHU",
                "APJ6JRA9NG5V4" , "A3OCL2LJ6GDH9T", "A39IBJ37TRP1C6", "A1F83G8C2ARO7P" , "A1805IZSGTT6HS",
                "A1AM78C64UM0Y8", "A17E79C6D8DWNP" , "A19VAU5U5O7RUS" , "AAHKV2X7AFYLW"  , "A33AVAJ2PDY3EV",
                "ATVPDKIKX0DER" , "A1VC38T7YXB528" , "A2EUQ1WTGCTBG2" };

        // In every row the primary locale is also listed in that row's supportedLocales entry; for
        // example, index 21 (Saudi Arabia) has ar_AE in both.
        String[] primaryLocales = {
                "sv_SE", "de_DE", "en_IN", "es_ES", "es_CO", "pl_PL", "en_US", "fr_FR", "pt_BR",
                "es_CL", "en_ZA", "en_AE", "en_AE", "fr_BE", "en_AE", "it_IT", "en_NG",
                "en_AU", "en_GB", "nl_NL", "es_MX", "ar_AE", "en_SG", "zh_CN", "tr_TR",
                "en_US", "ja_JP", "en_CA"
        };

        // Six rows share EUR (indexes 1, 3, 7, 13, 15 and 19), so a currency alone does not
        // identify a marketplace.
        String[] primaryCurrencies = {
                "SEK", "EUR", "INR", "EUR", "COP", "PLN", "USD", "EUR", "BRL",
                "CLP", "ZAR", "AED", "AED", "EUR", "EGP", "EUR", "NGN", "AUD", "GBP", "EUR",
                "MXN", "SAR", "SGD", "CNY", "TRY", "USD", "JPY", "CAD"
        };

        // Each URL is the same row's domains entry with an https scheme and a www host prefix, so
        // the two arrays must be edited together.
        String[] secureWebViewHostUrls = {
                "https://www.amazon.se", "https://www.amazon.de", "https://www.amazon.in", "https://www.amazon.es",
                "https://www.amazon.com.co", "https://www.amazon.pl", "https://www.amazon.com", "https://www.amazon.fr", "https://www.amazon.com.br",
                "https://www.amazon.cl", "https://www.amazon.co.za", "https://www.amazon.ae", "https://www.amazon.ae", "https://www.amazon.com.be",
                "https://www.amazon.eg", "https://www.amazon.it", "https://www.amazon.com.ng", "https://www.amazon.com.au",
                "https://www.amazon.co.uk", "https://www.amazon.nl", "https://www.amazon.com.mx", "https://www.amazon.sa", "https://www.amazon.sg",
                "https://www.amazon.cn", "https://www.amazon.com.tr", "https://www.amazon.com", "https://www.amazon.co.jp", "https://www.amazon.ca"
        };
        String[] domains = {
                "amazon.se", "amazon.de", "amazon.in", "amazon.es",
                "amazon.com.co", "amazon.pl", "amazon.com", "amazon.fr", "amazon.com.br", "amazon.cl",
                "amazon.co.za", "amazon.ae", "amazon.ae", "amazon.com.be", "amazon.eg", "amazon.it",
                "amazon.com.ng", "amazon.com.au", "amazon.co.uk", "amazon.nl", "amazon.com.mx", "amazon.sa",
                "amazon.sg", "amazon.cn", "amazon.com.tr", "amazon.com", "amazon.co.jp", "amazon.ca"
        };

        // Only indexes 4, 9, 10, 14 and 16 (Colombia, Chile, South Africa, Egypt, Nigeria) name a
        // weblab, and betaMarketplaceWeblabTreatments holds T1 at exactly those indexes.
        String[] betaMarketplaceWeblabs = {
                "", "", "", "", "FRESA_COUNTRY_LAUNCH_MSHOP_CO_391104",
                "", "", "", "", "FRESA_COUNTRY_LAUNCH_MSHOP_CL_391107",
                "FRESA_COUNTRY_LAUNCH_MSHOP_ZA_391828",
                "", "", "", "AEE_SUNRISE_EG_145694",
                "", "FRESA_COUNTRY_LAUNCH_MSHOP_NG_391830",
                "", "", "", "", "", "", "", "", "", "", ""
        };

        String[] betaMarketplaceWeblabTreatments = {
                "", "", "", "", "T1", "", "", "", "", "T1", "T1", "", "", "", "T1", "", "T1", "", "", "", "", "", "", "", "", "", "", ""
        };

        // Only indexes 6 and 12 hold "1", which is one of the values separating those rows from
        // their duplicate-country partners, 25 and 11.
        String[] internationalShoppings = {
                "", "", "", "", "", "", "1", "", "", "", "", "", "1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };

        // Indexes 2, 19 and 25 (India, Netherlands and the second United States row) have an empty
        // config domain, while indexes 6 and 12 both use exports.
        String[] configDomains = {
                "retail-se", "retail-de", "", "retail-es", "retail-co", "retail-pl",
                "exports", "retail-fr", "retail-br", "retail-cl", "retail-za", "retail-ae",
                "exports", "retail-be", "retail-eg", "retail-it", "retail-ng", "retail-au",
                "retail-uk", "", "retail-mx", "retail-sa", "retail-sg", "retail-cn", "retail-tr",
                "", "retail-jp", "retail-ca"
        };

        // Feeds each row's notSupported() check in getSupportedMarketplaces; all 28 entries are
        // empty strings.
        String[] notSupported = {
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", ""
        };

        // Unlike the flat arrays, each row here is its own array and can have any length; index 6
        // lists nine locales, while index 4 lists only es_CO.
        String[][] supportedLocales = {
                    {"sv_SE", "en_GB"},
                    {"de_DE", "en_GB", "nl_NL", "pl_PL", "tr_TR", "cs_CZ"},
                    {"en_IN", "hi_IN", "ta_IN", "te_IN", "ml_IN", "kn_IN", "mr_IN", "bn_IN"},
                    {"es_ES", "pt_PT"},
                    {"es_CO"},
                    {"pl_PL"},
                    {"en_US", "es_US", "de_DE", "zh_CN", "pt_BR", "zh_TW", "ko_KR", "he_IL", "ar_AE"},
                    {"fr_FR"},
                    {"pt_BR"},
                    {"es_CL"},
                    {"en_ZA"},
                    {"en_AE", "ar_AE"},
                    {"en_AE", "ar_AE"},
                    {"fr_BE", "nl_BE", "en_GB"},
                    {"ar_AE", "en_AE"},
                    {"it_IT"},
                    {"en_NG"},
                    {"en_AU"},
                    {"en_GB"},
                    {"nl_NL", "en_GB"},
                    {"es_MX"},
                    {"ar_AE", "en_AE"},
                    {"en_SG"},
                    {"zh_CN"},
                    {"tr_TR"},
                    {"en_US", "es_US"},
                    {"ja_JP", "en_US", "zh_CN"},
                    {"en_CA","fr_CA"}
        };

        // An empty row passes a zero-length array to the builder, not null. Most non-empty rows
        // repeat that row's supportedLocales list, but index 25 carries the nine-locale list that
        // supportedLocales gives index 6, not its own two-locale list.
        String[][] aisSupportedLocales = {
                {},
                {"de_DE", "en_GB", "nl_NL", "pl_PL", "tr_TR", "cs_CZ"},
                {},
                {"es_ES", "pt_PT"},
                {},
                {},
                {},
                {"fr_FR"},
                {},
                {},
                {},
                {"en_AE", "ar_AE"},
                {},
                {},
                {},
                {"it_IT"},
                {},
                {"en_AU"},
                {"en_GB"},
                {},
                {},
                {},
                {},
                {},
                {},
                {"en_US", "es_US", "de_DE", "zh_CN", "pt_BR", "zh_TW", "ko_KR", "he_IL", "ar_AE"},
                {"ja_JP", "en_US", "zh_CN"},
                {}
        };

        // Only index 6 has a beta locale, fr_FR; aisBetaLocales below puts the same fr_FR at index
        // 25, so each United States row gets it from a different array.
        String[][] betaLocales = {
                {},
                {},
                {},
                {},
                {},
                {},
                {"fr_FR"},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}
        };

        String[][] aisBetaLocales = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {"fr_FR"},
                {},
                {}
        };

        // Only index 13 (Belgium) holds "true", and the value is passed as a string, not a
        // boolean.
        String[] bypassDeviceLanguageCheckOnFirstStartUp = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "true", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };

        // A new HashSet replaces any previous set, so a second call would rebuild from scratch
        // rather than append.
        mAllMarketplaces = new HashSet<Marketplace>();
        for (int i = 0; i < countryNames.length; i++) {
            // Reads index i from all nineteen arrays, plus the shared factory. Whether rows with
            // equal field values collapse into one set entry depends on MarketplaceImpl's equals
            // and hashCode.
            mAllMarketplaces.add(MarketplaceImpl.builder()
                    .setCountryName(countryNames[i])
                    .setDesignator(designators[i])
                    .setMarketplaceName(marketplaceNames[i])
                    .setLanguageCodeCookieName(languageCodeCookieNames[i])
                    .setObfuscatedId(obfuscatedIds[i])
                    .setPrimaryLocale(primaryLocales[i])
                    .setPrimaryCurrency(primaryCurrencies[i])
                    .setSecureWebViewHostUrl(secureWebViewHostUrls[i])
                    .setNotSupported(notSupported[i])
                    .setBetaMarketplaceWeblab(betaMarketplaceWeblabs[i])
                    .setDomain(domains[i])
                    .setInternationalShopping(internationalShoppings[i])
                    .setConfigDomain(configDomains[i])
                    .setSupportedLocales(supportedLocales[i])
                    .setAisSupportedLocales(aisSupportedLocales[i])
                    .setAisBetaLocales(aisBetaLocales[i])
                    .setBetaLocales(betaLocales[i])
                    .setBetaMarketplaceWeblabTreatment(betaMarketplaceWeblabTreatments[i])
                    .setBypassDeviceLanguageCheckOnFirstStartUp(bypassDeviceLanguageCheckOnFirstStartUp[i])
                    .setLocaleFilterFactory(localeFilterFactory)
                    .build()
            );
        }
    }

}
