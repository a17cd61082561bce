/*
 * Holds path globs for the DETAIL, CHECKOUT and HOME destinations in a read-only map of read-only
 * lists, built once in a static block. In a glob, '*' matches within one path segment and '**'
 * matches across segments.
 */
package com.amazon.mobile.mash.mshop;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Path globs of the store pages the web container treats specially (jump-started loads).
 */
public final class MShopRuleConfig {
    private static final Map<String, List<String>> RULES_CONFIG;

    static {
        final Map<String, List<String>> rules = new HashMap<>();
        rules.put(UrlDestination.DETAIL, Collections.unmodifiableList(Arrays.asList(
                "/dp/*", "/*/dp/*", "/gp/product/*", "/gp/aw/d/*")));
        rules.put(UrlDestination.CHECKOUT, Collections.unmodifiableList(Arrays.asList(
                "/gp/buy/**", "/checkout/**")));
        rules.put(UrlDestination.HOME, Collections.unmodifiableList(Arrays.asList(
                "/", "/gp/homepage.html")));
        RULES_CONFIG = Collections.unmodifiableMap(rules);
    }

    private MShopRuleConfig() {
    }

    public static Map<String, List<String>> getRulesConfig() {
        return RULES_CONFIG;
    }

    /**
     * Keys of the rules config.
     */
    public static final class UrlDestination {
        public static final String DETAIL = "DETAIL";
        public static final String CHECKOUT = "CHECKOUT";
        public static final String HOME = "HOME";

        private UrlDestination() {
        }
    }
}
