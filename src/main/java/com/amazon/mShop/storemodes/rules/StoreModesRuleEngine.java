package com.amazon.mShop.storemodes.rules;

import android.net.Uri;

/**
 * Matches URLs against a store's {@link StoreModesContextRules}.
 */
public final class StoreModesRuleEngine {

    private StoreModesRuleEngine() {
    }

    /**
     * @return true when the URL's host and path equal an exact rule or start with a prefix rule, or
     * the whole URL matches a regex rule; false for no rules or a URL without a host
     */
    public static boolean evaluateUrlAgainstRules(String url, StoreModesContextRules rules) {
        if (rules == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return false;
        }
        String hostAndPath = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        for (String exact : rules.getExactRules()) {
            if (hostAndPath.equals(exact)) {
                return true;
            }
        }
        for (String prefix : rules.getPrefixRules()) {
            if (hostAndPath.startsWith(prefix)) {
                return true;
            }
        }
        for (String regex : rules.getRegexRules()) {
            if (url.matches(regex)) {
                return true;
            }
        }
        return false;
    }
}
