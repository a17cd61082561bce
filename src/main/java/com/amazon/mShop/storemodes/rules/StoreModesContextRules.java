package com.amazon.mShop.storemodes.rules;

import java.util.Collections;
import java.util.List;

/**
 * A store's URL rules of one kind (ingress, egress or bottom tabs behavior): URL prefixes, exact
 * URLs and regular expressions. Prefixes and exact URLs are written without scheme and query
 * ("www.amazon.in/fresh"), expressions match the whole URL.
 */
public class StoreModesContextRules {
    private final List<String> prefixRules;
    private final List<String> exactRules;
    private final List<String> regexRules;

    public StoreModesContextRules(List<String> prefixRules, List<String> exactRules, List<String> regexRules) {
        this.prefixRules = prefixRules == null ? Collections.emptyList() : prefixRules;
        this.exactRules = exactRules == null ? Collections.emptyList() : exactRules;
        this.regexRules = regexRules == null ? Collections.emptyList() : regexRules;
    }

    List<String> getPrefixRules() {
        return prefixRules;
    }

    List<String> getExactRules() {
        return exactRules;
    }

    List<String> getRegexRules() {
        return regexRules;
    }
}
