/*
 * Builds a fixed catalog of marketplaces from parallel string arrays when the object is
 * constructed. It then indexes the marketplaces that are neither flagged not supported nor
 * international stores, keyed by designator, and maps each such marketplace's id to its
 * designator. Both constructors run generateMarketplaces before generateSupportedMarketplaceMap,
 * because the second method iterates mAllMarketplaces and would throw NullPointerException while
 * that field is still null. The optional LocaleFilterFactory is passed unchanged to every
 * marketplace builder. The getters return the stored maps themselves, so a change made by one
 * caller is seen by every later caller.
 */
package com.amazon.internationalization.service.localizationconfiguration.impl.marketplace;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.impl.MarketplaceImpl;
import com.amazon.internationalization.service.localizationconfiguration.locale.LocaleFilterFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BetaProgramMarketplacesProvider implements MarketplacesProvider
{

    /**
     * Holds every built marketplace, including those left out of the two maps; only
     * generateMarketplaces fills it.
     */
    private Set<Marketplace> mAllMarketplaces;
    /**
     * Maps designator to marketplace for the marketplaces that pass the check in
     * generateSupportedMarketplaceMap, and a repeated designator keeps only one entry.
     */
    private Map<String, Marketplace> mSupportedMarketplaceMap;
    /**
     * Maps id to designator for the same marketplaces that mSupportedMarketplaceMap holds.
     */
    private Map<String,String> mIdToDesignatorMap;

    /**
     * Builds the catalog with no LocaleFilterFactory, so every builder receives null for it.
     */
    public BetaProgramMarketplacesProvider()
    {
        generateMarketplaces(null);
        generateSupportedMarketplaceMap();
    }

    public BetaProgramMarketplacesProvider(LocaleFilterFactory localeFilterFactory)
    {
        generateMarketplaces(localeFilterFactory);
        generateSupportedMarketplaceMap();
    }

    @Override()
    public Map<String, Marketplace> getSupportedMarketplaceMap()
    {
        return mSupportedMarketplaceMap;
    }

    @Override()
    public Map<String, String> getIdToDesignatorMap()
    {
        return mIdToDesignatorMap;
    }

    /**
     * Builds one marketplace per index, where position i of every array below describes the same
     * marketplace. An entry added or removed in one array must be matched in all of them;
     * otherwise later fields land on the wrong marketplace, or reading past a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private void generateMarketplaces(LocaleFilterFactory localeFilterFactory)
    {
        // @formatter:off
      String[] countryNames                = {"México", "Chile", "United Arab Emirates", "日本", "Netherlands", "United States", "Brasil", "Poland", "Canada", "France", "Ireland", "United States", "United Kingdom", "Australia", "Belgium", "España", "Sweden", "South Africa", "中国", "Colombia", "United Arab Emirates", "Deutschland", "Italia", "Singapore", "Egypt", "Turkey", "Saudi Arabia", "India", "Nigeria"};
        // The loop length comes from this array. Designators repeat, with US at positions 5 and 11
        // and AE at positions 2 and 20, which matters for the designator-keyed map.
        String[] designators                 = {"MX", "CL", "AE", "JP", "NL", "US", "BR", "PL", "CA", "FR", "IE", "US", "UK", "AU", "BE", "ES", "SE", "ZA", "CN", "CO", "AE", "DE", "IT", "SG", "EG", "TR", "SA", "IN", "NG"};
        String[] marketplaceNames            = {"Amazon.com.mx", "Amazon.cl", "Amazon.ae", "Amazon.co.jp", "Amazon.nl", "Amazon.com", "Amazon.com.br", "Amazon.pl", "Amazon.ca", "Amazon.fr", "Amazon.ie", "Amazon.com", "Amazon.co.uk", "Amazon.com.au", "Amazon.com.be", "Amazon.es", "Amazon.se", "Amazon.co.za", "Amazon.cn", "Amazon.com.co", "Amazon.ae", "Amazon.de", "Amazon.it", "Amazon.sg", "Amazon.eg", "Amazon.com.tr", "Amazon.sa", "Amazon.in", "Amazon.com.ng"};
        String[] languageCodeCookieNames     = {"lc-acbmx", "lc-acbcl", "lc-acbae", "lc-acbjp", "lc-acbnl", "lc-main", "lc-acbbr", "lc-acbpl", "lc-acbca", "lc-acbfr", "lc-acbie", "lc-main", "lc-acbuk", "lc-acbau", "lc-acbbe", "lc-acbes", "lc-acbse", "lc-acbza", "lc-acbcn", "lc-acbco", "lc-acbae", "lc-acbde", "lc-acbit", "lc-acbsg", "lc-acbeg", "lc-acbtr", "lc-acbsa", "lc-acbin", "lc-acbng"};
        // Ids repeat together with their designators: positions 5 and 11 share one id, and so do
        // positions 2 and 20.
        String[] obfuscatedIds               = {"A1AM78C64UM0Y8", "A2WDZJZ5TCRMLH", "A2VIGQ35RCS4UG", "A1VC38T7YXB528", "A1805IZSGTT6HS", "ATVPDKIKX0DER", "A2Q3Y263D00KWC", "A1C3SOZRARQ6R3", "A2EUQ1WTGCTBG2", "A13V1IB3VIYZZH", "A28R8C7NBKEWEA", "ATVPDKIKX0DER", "A1F83G8C2ARO7P", "A39IBJ37TRP1C6", "AMEN7PMS3EDWL", "A1RKKUPIHCS9HS", "A2NODRKZP88ZB9", "AE08WJ6YKNBMC", "AAHKV2X7AFYLW", "A1ZXRLSQW2V54D", "A2VIGQ35RCS4UG", "A1PA6795UKMFR9", "APJ6JRA9NG5V4", "A19VAU5U5O7RUS", "ARBP9OOSHTCHU", "A33AVAJ2PDY3EV", "A17E79C6D8DWNP", "A21TJRUUN4KGV", "A3OCL2LJ6GDH9T"};
        String[] primaryLocales              = {"es_MX", "es_CL", "en_AE", "ja_JP", "nl_NL", "en_US", "pt_BR", "pl_PL", "en_CA", "fr_FR", "en_IE", "en_US", "en_GB", "en_AU", "fr_BE", "es_ES", "sv_SE", "en_ZA", "zh_CN", "es_CO", "en_AE", "de_DE", "it_IT", "en_SG", "ar_AE", "tr_TR", "ar_AE", "en_IN", "en_NG"};
        String[] primaryCurrencies           = {"MXN", "CLP", "AED", "JPY", "EUR", "USD", "BRL", "PLN", "CAD", "EUR", "EUR", "USD", "GBP", "AUD", "EUR", "EUR", "SEK", "ZAR", "CNY", "COP", "AED", "EUR", "EUR", "SGD", "EGP", "TRY", "SAR", "INR", "NGN"};
        String[] secureWebViewHostUrls       = {"https://www.amazon.com.mx", "https://www.amazon.cl", "https://www.amazon.ae", "https://www.amazon.co.jp", "https://www.amazon.nl", "https://www.amazon.com", "https://www.amazon.com.br", "https://www.amazon.pl", "https://www.amazon.ca", "https://www.amazon.fr", "https://www.amazon.ie", "https://www.amazon.com", "https://www.amazon.co.uk", "https://www.amazon.com.au", "https://www.amazon.com.be", "https://www.amazon.es", "https://www.amazon.se", "https://www.amazon.co.za", "https://www.amazon.cn", "https://www.amazon.com.co", "https://www.amazon.ae", "https://www.amazon.de", "https://www.amazon.it", "https://www.amazon.sg", "https://www.amazon.eg", "https://www.amazon.com.tr", "https://www.amazon.sa", "https://www.amazon.in", "https://www.amazon.com.ng"};
        String[] domains                     = {"amazon.com.mx", "amazon.cl", "amazon.ae", "amazon.co.jp", "amazon.nl", "amazon.com", "amazon.com.br", "amazon.pl", "amazon.ca", "amazon.fr", "amazon.ie", "amazon.com", "amazon.co.uk", "amazon.com.au", "amazon.com.be", "amazon.es", "amazon.se", "amazon.co.za", "amazon.cn", "amazon.com.co", "amazon.ae", "amazon.de", "amazon.it", "amazon.sg", "amazon.eg", "amazon.com.tr", "amazon.sa", "amazon.in", "amazon.com.ng"};
        // An empty string means no beta experiment. Only CL, CO and NG name one, and each is
        // paired with treatment T1 at the same position in the next array.
        String[] betaMarketplaceWeblabs      = {"", "FRESA_COUNTRY_LAUNCH_MSHOP_CL_391107", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "FRESA_COUNTRY_LAUNCH_MSHOP_CO_391104", "", "", "", "", "", "", "", "", "FRESA_COUNTRY_LAUNCH_MSHOP_NG_391830"};
        String[] betaMarketplaceWeblabTreatments      = {"", "T1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "T1", "", "", "", "", "", "", "", "", "T1"};
        // Only the first AE entry and the first US entry carry 1; every other entry is empty.
        String[] internationalShoppings      = {"", "", "1", "", "", "1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // Two entries have an empty config domain, the second US entry and IN, while the first AE
        // and first US entries share exports.
        String[] configDomains               = {"retail-mx", "retail-cl", "exports", "retail-jp", "retail-nl", "exports", "retail-br", "retail-pl", "retail-ca", "retail-fr", "retail-ie", "", "retail-uk", "retail-au", "retail-be", "retail-es", "retail-se", "retail-za", "retail-cn", "retail-co", "retail-ae", "retail-de", "retail-it", "retail-sg", "retail-eg", "retail-tr", "retail-sa", "", "retail-ng"};
        // Every entry is an empty string, passed to setNotSupported as it stands.
        String[] notSupportedFlags           = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        // Each inner list is non-empty and contains the primaryLocales value at the same position.
        // For example, IN pairs primary en_IN with seven more locales.
        String[][] supportedLocales          = {{"es_MX"}, {"es_CL"}, {"en_AE", "ar_AE"}, {"ja_JP", "en_US", "zh_CN"}, {"nl_NL", "en_GB"}, {"en_US", "es_US", "de_DE", "zh_CN", "pt_BR", "zh_TW", "ko_KR", "he_IL", "ar_AE"}, {"pt_BR"}, {"pl_PL"}, {"en_CA", "fr_CA"}, {"fr_FR", "en_GB"}, {"en_IE"}, {"en_US", "es_US"}, {"en_GB"}, {"en_AU"}, {"fr_BE", "nl_BE", "en_GB"}, {"es_ES", "pt_PT", "en_GB"}, {"sv_SE", "en_GB"}, {"en_ZA"}, {"zh_CN"}, {"es_CO"}, {"en_AE", "ar_AE"}, {"de_DE", "en_GB", "nl_NL", "pl_PL", "tr_TR", "cs_CZ", "da_DK"}, {"it_IT", "en_GB"}, {"en_SG"}, {"ar_AE", "en_AE"}, {"tr_TR"}, {"ar_AE", "en_AE"}, {"en_IN", "hi_IN", "ta_IN", "te_IN", "ml_IN", "kn_IN", "mr_IN", "bn_IN"}, {"en_NG"}};
        // Only JP, FR, the second US entry, UK, AU, ES, the second AE entry, DE and IT have
        // locales here; every other entry is new String[0].
        String[][] aisSupportedLocales       = {new String[0], new String[0], new String[0], {"ja_JP", "en_US", "zh_CN"}, new String[0], new String[0], new String[0], new String[0], new String[0], {"fr_FR", "en_GB"}, new String[0], {"en_US", "es_US", "de_DE", "zh_CN", "pt_BR", "zh_TW", "ko_KR", "he_IL", "ar_AE"}, {"en_GB"}, {"en_AU"}, new String[0], {"es_ES", "pt_PT", "en_GB"}, new String[0], new String[0], new String[0], new String[0], {"en_AE", "ar_AE"}, {"de_DE", "en_GB", "nl_NL", "pl_PL", "tr_TR", "cs_CZ", "da_DK"}, {"it_IT", "en_GB"}, new String[0], new String[0], new String[0], new String[0], new String[0], new String[0]};
        // Only NL, at position 4, lists a beta locale, fr_FR; every other entry is empty.
        String[][] betaLocales               = {new String[0], new String[0], new String[0], new String[0], {"fr_FR"}, new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0]};
        String[][] aisBetaLocales            = {new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0], new String[0]};

        // Only BE, at position 14, is set to true; the other entries are empty strings.
        String[] bypassDeviceLanguageCheckOnFirstStartUps = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "true", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // @formatter:on

        mAllMarketplaces = new HashSet<Marketplace>();
        // The loop is bounded by designators.length, so every other array must be at least this
        // long.
        for (int i = 0; i < designators.length; i++)
        {
            // Each setter takes position i of its array, and the same factory instance, possibly
            // null, goes to every marketplace.
            Marketplace marketplace = MarketplaceImpl.builder() //
                    .setCountryName(countryNames[i]) //
                    .setDesignator(designators[i]) //
                    .setMarketplaceName(marketplaceNames[i]) //
                    .setLanguageCodeCookieName(languageCodeCookieNames[i]) //
                    .setObfuscatedId(obfuscatedIds[i]) //
                    .setPrimaryLocale(primaryLocales[i]) //
                    .setPrimaryCurrency(primaryCurrencies[i]) //
                    .setSecureWebViewHostUrl(secureWebViewHostUrls[i]) //
                    .setNotSupported(notSupportedFlags[i]) //
                    .setBetaMarketplaceWeblab(betaMarketplaceWeblabs[i]) //
                    .setDomain(domains[i]) //
                    .setInternationalShopping(internationalShoppings[i]) //
                    .setConfigDomain(configDomains[i]) //
                    .setSupportedLocales(supportedLocales[i]) //
                    .setAisSupportedLocales(aisSupportedLocales[i]) //
                    .setAisBetaLocales(aisBetaLocales[i]) //
                    .setBetaLocales(betaLocales[i]) //
                    .setBetaMarketplaceWeblabTreatment(betaMarketplaceWeblabTreatments[i])
                    .setBypassDeviceLanguageCheckOnFirstStartUp(bypassDeviceLanguageCheckOnFirstStartUps[i]) //
                    .setLocaleFilterFactory(localeFilterFactory) //
                    .build();

            // Marketplaces go into a HashSet, so its iteration order, and with it the order of
            // insertion into the maps below, does not follow the array order.
            mAllMarketplaces.add(marketplace);
        }
    }

    /**
     * Rebuilds both maps from mAllMarketplaces. Because the method is public it can run again, and
     * each run swaps in fresh maps while leaving maps handed out earlier as they were.
     */
    public void generateSupportedMarketplaceMap()
    {
        // Both maps are filled as locals and assigned at the end, so the fields never point at a
        // partly built map.
        Map<String, Marketplace> supportedMarketplaceMap = new HashMap<String, Marketplace>();
        Map<String,String>idToDesignator = new HashMap<String,String>();
        {
            for (Marketplace marketplace : mAllMarketplaces)
            {
                // Marketplaces flagged not supported, or reported as international stores, are
                // left out of both maps.
                if (!marketplace.notSupported() && !marketplace.isInternationalStore())
                {
                    // If both copies of a repeated designator such as US or AE pass the check, the
                    // later put overwrites the earlier one, and the HashSet's order decides which
                    // copy stays.
                    supportedMarketplaceMap.put(marketplace.getDesignator(), marketplace);
                    // Each repeated id sits with the same designator in both of its entries, so an
                    // overwrite here stores the same value either way.
                    idToDesignator.put(marketplace.getObfuscatedId(), marketplace.getDesignator());
                }
            }
        }
        
        mSupportedMarketplaceMap = supportedMarketplaceMap;
        mIdToDesignatorMap = idToDesignator;
    }
    
   
}
