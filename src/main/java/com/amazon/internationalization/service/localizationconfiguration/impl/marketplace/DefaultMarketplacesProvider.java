/*
 * Builds a fixed catalog of twenty-nine marketplace records from parallel string arrays and offers
 * two lookup maps over them through the MarketplacesProvider interface. Each constructor first
 * runs generateMarketplaces, which turns every array index into one Marketplace through the
 * MarketplaceImpl builder and collects the results in mAllMarketplaces. It then runs
 * generateSupportedMarketplaceMap, which filters that set and indexes the records that pass by
 * designator and by id. The two getters only hand back the maps from that second step, so they
 * reflect the latest call to generateSupportedMarketplaceMap, which is public and can be run again
 * later.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.marketplace;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.impl.MarketplaceImpl;
import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilterFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The default implementation of marketplaces provider.
 */
public class DefaultMarketplacesProvider implements MarketplacesProvider {

    /**
     * Holds every record built from the arrays, before any filtering. Only generateMarketplaces
     * writes it and only generateSupportedMarketplaceMap reads it. That reader loops over it
     * directly, so it must be filled first.
     */
    private Set<Marketplace> mAllMarketplaces;
    /**
     * Maps designator to marketplace, limited to records whose notSupported() and
     * isInternationalStore() both return false. Designators repeat in the arrays (US at two
     * indices, AE at two), so this map holds at most one record per designator even when both
     * records of a pair pass the filters.
     */
    private Map<String, Marketplace> mSupportedMarketplaceMap;
    /**
     * Maps id string to designator for the same records kept in mSupportedMarketplaceMap, since
     * both maps are filled in one pass. For example, if the index 12 record is kept, its id maps
     * to UK.
     */
    private Map<String, String> mIdToDesignatorMap;

    /**
     * The constructor for DefaultMarketplacesProvider without a custom LocaleFilterFactory.
     */
    public DefaultMarketplacesProvider() {
        // A null factory is handed to every builder here; how MarketplaceImpl treats a null
        // factory is up to that class. The set has to be built before the next call, because the
        // map step iterates it.
        generateMarketplaces(null);
        // Runs second because it reads mAllMarketplaces. If the two calls were swapped, the loop
        // would iterate a null field and throw NullPointerException before any map existed.
        generateSupportedMarketplaceMap();
    }

    /**
     * The constructor for DefaultMarketplacesProvider to create an instance based on DefaultMarketplacesProvider and custom
     * implementation of LocaleFilterFactory.
     * @param localeFilterFactory the factory using to create custom implementation of LocaleFilter
     */
    public DefaultMarketplacesProvider(final LocaleFilterFactory localeFilterFactory) {
        // The one factory instance passed here is given to all twenty-nine builders, so every
        // marketplace receives the same object.
        generateMarketplaces(localeFilterFactory);
        // The same ordering rule as in the no-argument constructor applies: both maps are derived
        // from the set, so the set must exist first.
        generateSupportedMarketplaceMap();
    }

    /**
     * @return the map of supported designator to the corresponding marketplace
     */
    @Override
    public Map<String, Marketplace> getSupportedMarketplaceMap() {
        // Returns the field itself, not a copy, so callers share this HashMap with the provider. A
        // later call to generateSupportedMarketplaceMap points the field at a new map, while
        // references handed out earlier still hold the old contents.
        return this.mSupportedMarketplaceMap;
    }

    /**
     * Return the map of marketplace obfuscated id to marketplace upper case country designator.
     *
     * @return map of obfuscated id to country designator
     */
    @Override
    public Map<String, String> getIdToDesignatorMap() {
        // Also returns the field directly. Its keys are entries of the id array and its values are
        // designators, so a caller can turn an id into the key expected by
        // getSupportedMarketplaceMap, for example the index 13 id into AU.
        return this.mIdToDesignatorMap;
    }

    /**
     * Generates all marketplaces.
     * @param localeFilterFactory Factory to generate implementation of LocaleFilter
     */
    private void generateMarketplaces(final LocaleFilterFactory localeFilterFactory) {

        // all arrays below are parallel: the entry at the same index describes the same marketplace
        final String countryNames [] = {"México",
                                        "Chile",
                                        "United Arab Emirates",
                                        "日本",
                                        "Netherlands",
                                        "United States",
                                        "Brasil",
                                        "Poland",
                                        "Canada",
                                        "France",
                                        "Ireland",
                                        "United States",
                                        "United Kingdom",
                                        "Australia",
                                        "Belgium",
                                        "España",
                                        "Sweden",
                                        "South Africa",
                                        "中国",
                                        "Colombia",
                                        "United Arab Emirates",
                                        "Deutschland",
                                        "Italia",
                                        "Singapore",
                                        "Egypt",
                                        "Turkey",
                                        "Saudi Arabia",
                                        "India",
                                        "Nigeria"};
        // Two-letter uppercase codes that become the keys of the supported map. US sits at indices
        // 5 and 11 and AE at 2 and 20, so each pair competes for one key. Index 12 is UK even
        // though its primary locale ends in GB, so lookups for that entry must use UK.
        final String designators [] = {"MX",
                                       "CL",
                                       "AE",
                                       "JP",
                                       "NL",
                                       "US",
                                       "BR",
                                       "PL",
                                       "CA",
                                       "FR",
                                       "IE",
                                       "US",
                                       "UK",
                                       "AU",
                                       "BE",
                                       "ES",
                                       "SE",
                                       "ZA",
                                       "CN",
                                       "CO",
                                       "AE",
                                       "DE",
                                       "IT",
                                       "SG",
                                       "EG",
                                       "TR",
                                       "SA",
                                       "IN",
                                       "NG"};

        // Display names, one per index. Indices 2 and 20 share a name, as do 5 and 11, matching
        // their repeated designators.
        final String marketplaceNames [] = {"Amazon.com.mx",
                                            "Amazon.cl",
                                            "Amazon.ae",
                                            "Amazon.co.jp",
                                            "Amazon.nl",
                                            "Amazon.com",
                                            "Amazon.com.br",
                                            "Amazon.pl",
                                            "Amazon.ca",
                                            "Amazon.fr",
                                            "Amazon.ie",
                                            "Amazon.com",
                                            "Amazon.co.uk",
                                            "Amazon.com.au",
                                            "Amazon.com.be",
                                            "Amazon.es",
                                            "Amazon.se",
                                            "Amazon.co.za",
                                            "Amazon.cn",
                                            "Amazon.com.co",
                                            "Amazon.ae",
                                            "Amazon.de",
                                            "Amazon.it",
                                            "Amazon.sg",
                                            "Amazon.eg",
                                            "Amazon.com.tr",
                                            "Amazon.sa",
                                            "Amazon.in",
                                            "Amazon.com.ng"};
        // Cookie name per marketplace. The two US entries at 5 and 11 share lc-main. Every other
        // entry is lc-acb followed by its designator in lower case; for example, index 12 gives
        // lc-acbuk and index 0 gives lc-acbmx.
        final String languageCodeCookieNames [] = {"lc-acbmx",
                                                   "lc-acbcl",
                                                   "lc-acbae",
                                                   "lc-acbjp",
                                                   "lc-acbnl",
                                                   "lc-main",
                                                   "lc-acbbr",
                                                   "lc-acbpl",
                                                   "lc-acbca",
                                                   "lc-acbfr",
                                                   "lc-acbie",
                                                   "lc-main",
                                                   "lc-acbuk",
                                                   "lc-acbau",
                                                   "lc-acbbe",
                                                   "lc-acbes",
                                                   "lc-acbse",
                                                   "lc-acbza",
                                                   "lc-acbcn",
                                                   "lc-acbco",
                                                   "lc-acbae",
                                                   "lc-acbde",
                                                   "lc-acbit",
                                                   "lc-acbsg",
                                                   "lc-acbeg",
                                                   "lc-acbtr",
                                                   "lc-acbsa",
                                                   "lc-acbin",
                                                   "lc-acbng"};
        // Id strings that become the keys of mIdToDesignatorMap. Indices 2 and 20 hold the same
        // id, as do 5 and 11. Because each pair also shares a designator, the id map ends up with
        // one entry for that id whichever records of the pair are kept.
        final String obfuscatedIds [] = {"A1AM78C64UM0Y8",
                                         "A2WDZJZ5TCRMLH",
                                         "A2VIGQ35RCS4UG",
                                         "A1VC38T7YXB528",
                                         "A1805IZSGTT6HS",
                                         "ATVPDKIKX0DER",
                                         "A2Q3Y263D00KWC",
                                         "A1C3SOZRARQ6R3",
                                         "A2EUQ1WTGCTBG2",
                                         "A13V1IB3VIYZZH",
                                         "A28R8C7NBKEWEA",
                                         "ATVPDKIKX0DER",
                                         "A1F83G8C2ARO7P",
                                         "A39IBJ37TRP1C6",
                                         "AMEN7PMS3EDWL",
                                         "A1RKKUPIHCS9HS",
                                         "A2NODRKZP88ZB9",
                                         "AE08WJ6YKNBMC",
                                         "AAHKV2X7AFYLW",
                                         "A1ZXRLSQW2V54D",
                                         "A2VIGQ35RCS4UG",
                                         "A1PA6795UKMFR9",
                                         "APJ6JRA9NG5V4",
                                         "A19VAU5U5O7RUS",
                                         "ARBP9OOSHTCHU",
                                         "A33AVAJ2PDY3EV",
                                         "A17E79C6D8DWNP",
                                         "A21TJRUUN4KGV",
                                         "A3OCL2LJ6GDH9T"};
        // Primary locale in language_COUNTRY form. At every index this value is also the first
        // element of the supportedLocales row; for example, index 24 has ar_AE here and ar_AE
        // first in its row. A locale can serve several marketplaces: en_US appears at 5 and 11,
        // and ar_AE at 24 and 26.
        final String primaryLocales [] = {"es_MX",
                                          "es_CL",
                                          "en_AE",
                                          "ja_JP",
                                          "nl_NL",
                                          "en_US",
                                          "pt_BR",
                                          "pl_PL",
                                          "en_CA",
                                          "fr_FR",
                                          "en_IE",
                                          "en_US",
                                          "en_GB",
                                          "en_AU",
                                          "fr_BE",
                                          "es_ES",
                                          "sv_SE",
                                          "en_ZA",
                                          "zh_CN",
                                          "es_CO",
                                          "en_AE",
                                          "de_DE",
                                          "it_IT",
                                          "en_SG",
                                          "ar_AE",
                                          "tr_TR",
                                          "ar_AE",
                                          "en_IN",
                                          "en_NG"};
        // ISO 4217 currency codes. EUR appears at seven indices (4, 9, 10, 14, 15, 21 and 22), so
        // a currency alone does not identify a marketplace.
        final String primaryCurrencies [] = {"MXN",
                                             "CLP",
                                             "AED",
                                             "JPY",
                                             "EUR",
                                             "USD",
                                             "BRL",
                                             "PLN",
                                             "CAD",
                                             "EUR",
                                             "EUR",
                                             "USD",
                                             "GBP",
                                             "AUD",
                                             "EUR",
                                             "EUR",
                                             "SEK",
                                             "ZAR",
                                             "CNY",
                                             "COP",
                                             "AED",
                                             "EUR",
                                             "EUR",
                                             "SGD",
                                             "EGP",
                                             "TRY",
                                             "SAR",
                                             "INR",
                                             "NGN"};

        // Each entry is the domains entry at the same index with an https scheme and a www label
        // in front. Changing a host therefore means editing both arrays at that index.
        final String secureWebViewHostUrls[] = {"https://www.amazon.com.mx",
                                                "https://www.amazon.cl",
                                                "https://www.amazon.ae",
                                                "https://www.amazon.co.jp",
                                                "https://www.amazon.nl",
                                                "https://www.amazon.com",
                                                "https://www.amazon.com.br",
                                                "https://www.amazon.pl",
                                                "https://www.amazon.ca",
                                                "https://www.amazon.fr",
                                                "https://www.amazon.ie",
                                                "https://www.amazon.com",
                                                "https://www.amazon.co.uk",
                                                "https://www.amazon.com.au",
                                                "https://www.amazon.com.be",
                                                "https://www.amazon.es",
                                                "https://www.amazon.se",
                                                "https://www.amazon.co.za",
                                                "https://www.amazon.cn",
                                                "https://www.amazon.com.co",
                                                "https://www.amazon.ae",
                                                "https://www.amazon.de",
                                                "https://www.amazon.it",
                                                "https://www.amazon.sg",
                                                "https://www.amazon.eg",
                                                "https://www.amazon.com.tr",
                                                "https://www.amazon.sa",
                                                "https://www.amazon.in",
                                                "https://www.amazon.com.ng"};

        // Bare host names without a scheme. They are identical at indices 2 and 20 and at 5 and
        // 11, like the other per-marketplace strings of those paired entries.
        final String[] domains = {"amazon.com.mx",
                                  "amazon.cl",
                                  "amazon.ae",
                                  "amazon.co.jp",
                                  "amazon.nl",
                                  "amazon.com",
                                  "amazon.com.br",
                                  "amazon.pl",
                                  "amazon.ca",
                                  "amazon.fr",
                                  "amazon.ie",
                                  "amazon.com",
                                  "amazon.co.uk",
                                  "amazon.com.au",
                                  "amazon.com.be",
                                  "amazon.es",
                                  "amazon.se",
                                  "amazon.co.za",
                                  "amazon.cn",
                                  "amazon.com.co",
                                  "amazon.ae",
                                  "amazon.de",
                                  "amazon.it",
                                  "amazon.sg",
                                  "amazon.eg",
                                  "amazon.com.tr",
                                  "amazon.sa",
                                  "amazon.in",
                                  "amazon.com.ng"};

        // Experiment names, paired index by index with the treatment array that follows. Only
        // indices 1, 19 and 28 carry a name; every other entry is an empty string.
        final String betaMarketplaceWeblabs[] = {"",
                                                 "FRESA_COUNTRY_LAUNCH_MSHOP_CL_391107",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "FRESA_COUNTRY_LAUNCH_MSHOP_CO_391104",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",
                                                 "FRESA_COUNTRY_LAUNCH_MSHOP_NG_391830"};

        // Holds T1 at exactly the three indices that have an experiment name (1, 19 and 28) and is
        // empty elsewhere, so a name and its treatment are set or cleared together at the same
        // index.
        final String betaMarketplaceWeblabTreatments[] = {"",
                                                          "T1",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "T1",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "",
                                                          "T1"};

        // Passed as strings to setInternationalShopping. Only indices 2 and 5 hold 1; these are
        // the first AE and first US entries, the same two whose configDomains entry is exports.
        final String internationalShoppingFlags[] = {"",
                                                     "",
                                                     "1",
                                                     "",
                                                     "",
                                                     "1",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     ""};

        // Mostly retail- followed by the lowercase designator; for example, index 12 gives
        // retail-uk and index 13 gives retail-au. Indices 2 and 5 use exports and index 11 is
        // empty, so the two records of each repeated designator differ here.
        final String configDomains[] = {"retail-mx",
                                        "retail-cl",
                                        "exports",
                                        "retail-jp",
                                        "retail-nl",
                                        "exports",
                                        "retail-br",
                                        "retail-pl",
                                        "retail-ca",
                                        "retail-fr",
                                        "retail-ie",
                                        "",
                                        "retail-uk",
                                        "retail-au",
                                        "retail-be",
                                        "retail-es",
                                        "retail-se",
                                        "retail-za",
                                        "retail-cn",
                                        "retail-co",
                                        "retail-ae",
                                        "retail-de",
                                        "retail-it",
                                        "retail-sg",
                                        "retail-eg",
                                        "retail-tr",
                                        "retail-sa",
                                        "retail-in",
                                        "retail-ng"};

        // All twenty-nine entries are empty strings. This array feeds setNotSupported, whose
        // result is read back through notSupported() as the first filter in
        // generateSupportedMarketplaceMap.
        final String notSupportedFlags[] = {"",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            ""};

        // Locales offered per marketplace, with the primary locale at that index always first. Row
        // length ranges from one (for example index 0) to nine (index 5). Index 11 lists only
        // en_US and es_US, although it shares its designator with index 5.
        final String supportedLocales[][] = {{"es_MX"},
                                             {"es_CL"},
                                             {"en_AE", "ar_AE"},
                                             {"ja_JP", "en_US", "zh_CN"},
                                             {"nl_NL", "en_GB"},
                                             {"en_US", "es_US", "de_DE", "zh_CN", "pt_BR", "zh_TW", "ko_KR", "he_IL", "ar_AE"},
                                             {"pt_BR"},
                                             {"pl_PL"},
                                             {"en_CA", "fr_CA"},
                                             {"fr_FR", "en_GB"},
                                             {"en_IE"},
                                             {"en_US", "es_US"},
                                             {"en_GB"},
                                             {"en_AU"},
                                             {"fr_BE", "nl_BE", "en_GB"},
                                             {"es_ES", "pt_PT", "en_GB"},
                                             {"sv_SE", "en_GB"},
                                             {"en_ZA"},
                                             {"zh_CN"},
                                             {"es_CO"},
                                             {"en_AE", "ar_AE"},
                                             {"de_DE", "en_GB", "nl_NL", "pl_PL", "tr_TR", "cs_CZ", "da_DK"},
                                             {"it_IT", "en_GB"},
                                             {"en_SG"},
                                             {"ar_AE", "en_AE"},
                                             {"tr_TR"},
                                             {"ar_AE", "en_AE"},
                                             {"en_IN", "hi_IN", "ta_IN", "te_IN", "ml_IN", "kn_IN", "mr_IN", "bn_IN"},
                                             {"en_NG"}};

        // Empty at all but ten indices: 3, 9, 11, 12, 13, 15, 20, 21, 22 and 27. Where filled, it
        // usually equals the supportedLocales row at the same index. The exception is index 11,
        // which holds the nine-locale list that supportedLocales gives index 5. Index 20 is filled
        // while its AE partner at index 2 is empty.
        final String aisSupportedLocales[][] = {{},
                                                {},
                                                {},
                                                {"ja_JP", "en_US", "zh_CN"},
                                                {},
                                                {},
                                                {},
                                                {},
                                                {},
                                                {"fr_FR", "en_GB"},
                                                {},
                                                {"en_US", "es_US", "de_DE", "zh_CN", "pt_BR", "zh_TW", "ko_KR", "he_IL", "ar_AE"},
                                                {"en_GB"},
                                                {"en_AU"},
                                                {},
                                                {"es_ES", "pt_PT", "en_GB"},
                                                {},
                                                {},
                                                {},
                                                {},
                                                {"en_AE", "ar_AE"},
                                                {"de_DE", "en_GB", "nl_NL", "pl_PL", "tr_TR", "cs_CZ", "da_DK"},
                                                {"it_IT", "en_GB"},
                                                {},
                                                {},
                                                {},
                                                {},
                                                {"en_IN", "hi_IN", "ta_IN", "te_IN", "ml_IN", "kn_IN", "mr_IN", "bn_IN"},
                                                {}};

        // Only index 4, the Netherlands entry, has a beta locale (fr_FR). That locale is not in
        // its supportedLocales row, which holds nl_NL and en_GB.
        final String betaLocales[][] = {{},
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
                                        {},
                                        {},
                                        {},
                                        {}};

        // Every row is empty, so setAisBetaLocales receives a zero-length array for each
        // marketplace.
        final String aisBetaLocales[][] = {{},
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
                                           {},
                                           {},
                                           {}};

        // Only index 14, the Belgium entry, holds the string true. The value goes to
        // setBypassDeviceLanguageCheckOnFirstStartUp as a string, and how the other entries are
        // read is up to MarketplaceImpl.
        final String bypassDeviceLanguageCheckFlags[] = {"",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "true",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                ""};

        // A new set is created on every call, so records from any earlier run are replaced rather
        // than merged.
        mAllMarketplaces = new HashSet<Marketplace>();
        // The bound 29 matches the length of every array above. Adding a marketplace means
        // appending one entry to every array, including the four two-dimensional locale arrays,
        // and raising this bound. If the bound exceeds any array's length,
        // ArrayIndexOutOfBoundsException is thrown; entries past the bound are ignored.
        for(int index = 0; index < 29; index++)
        {
            // Every setter reads the same index, so one marketplace is assembled from that
            // position in every array. For example, index 13 yields designator AU, primary locale
            // en_AU, currency AUD, config domain retail-au, and a single supported locale.
            final Marketplace marketplace = MarketplaceImpl.builder().setCountryName(countryNames[index])
                .setDesignator(designators[index])
                .setMarketplaceName(marketplaceNames[index])
                .setLanguageCodeCookieName(languageCodeCookieNames[index])
                .setObfuscatedId(obfuscatedIds[index])
                .setPrimaryLocale(primaryLocales[index])
                .setPrimaryCurrency(primaryCurrencies[index])
                .setSecureWebViewHostUrl(secureWebViewHostUrls[index])
                .setNotSupported(notSupportedFlags[index])
                .setBetaMarketplaceWeblab(betaMarketplaceWeblabs[index])
                .setDomain(domains[index])
                .setInternationalShopping(internationalShoppingFlags[index])
                .setConfigDomain(configDomains[index])
                .setSupportedLocales(supportedLocales[index])
                .setAisSupportedLocales(aisSupportedLocales[index])
                .setAisBetaLocales(aisBetaLocales[index])
                .setBetaLocales(betaLocales[index])
                .setBetaMarketplaceWeblabTreatment(betaMarketplaceWeblabTreatments[index])
                .setBypassDeviceLanguageCheckOnFirstStartUp(bypassDeviceLanguageCheckFlags[index])
                .setLocaleFilterFactory(localeFilterFactory)
                .build();

            // Whether the two US records, and likewise the two AE records, stay as separate set
            // elements depends on MarketplaceImpl's equals and hashCode. HashSet defines no
            // iteration order, and the map step later walks the set in that order.
            this.mAllMarketplaces.add(marketplace);
        }
    }

    /**
     * Generates the supported marketplace map: <marketplaceDesignator, Marketplace instance>, and the map of
     * obfuscated id to designator.
     */
    public void generateSupportedMarketplaceMap() {

        // Filled in a local variable and assigned to the field only after the loop. Until then,
        // mSupportedMarketplaceMap keeps pointing at the previous map.
        final Map<String, Marketplace> supportedMarketplaceMap = new HashMap<>();
        // Filled in the same loop and under the same conditions as the designator map, so every
        // record kept in one map has its entry in the other.
        final Map<String,String> idToDesignatorMap = new HashMap<>();
        // keep only marketplaces that are supported and are not international stores
        for (final Marketplace marketplace : this.mAllMarketplaces) {
            // First filter: any record whose notSupported() returns true is skipped for both maps.
            if (!marketplace.notSupported()) {
                // Second filter: records that report themselves as international stores are left
                // out too. Whether the entries flagged at indices 2 and 5 are among them depends
                // on MarketplaceImpl; if they are, the AE and US keys can come only from indices
                // 20 and 11.
                if (!marketplace.isInternationalStore()) {
                    // HashMap.put replaces an existing value. If both records of a pair pass the
                    // filters, the one that comes later in the set's iteration order keeps the
                    // designator key.
                    supportedMarketplaceMap.put(marketplace.getDesignator(), marketplace);
                    // Keyed by id. The paired records share both an id and a designator, so a
                    // second put for the same id writes the same value and leaves the map size
                    // unchanged.
                    idToDesignatorMap.put(marketplace.getObfuscatedId(),
                        marketplace.getDesignator());
                }
            }
        }
        // Swaps in the new map; maps returned earlier by getSupportedMarketplaceMap keep their old
        // contents.
        this.mSupportedMarketplaceMap = supportedMarketplaceMap;
        // Assigned right after the designator map, so both fields come from the same pass over
        // mAllMarketplaces.
        this.mIdToDesignatorMap = idToDesignatorMap;
    }
}
