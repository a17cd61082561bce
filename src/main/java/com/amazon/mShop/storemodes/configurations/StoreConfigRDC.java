package com.amazon.mShop.storemodes.configurations;

import com.amazon.mShop.storemodes.rules.StoreModesContextRules;
import com.amazon.mShop.storemodes.rules.StoreModesRuleEngine;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Store config class that used for Store Rule Definition Component.
 */
public class StoreConfigRDC extends StoreConfig {

    //Store's ingress url rules which includes prefix, exact and regex match.
    private StoreModesContextRules ingressRules;
    //Store's egress url rules which includes prefix, exact and regex match.
    private StoreModesContextRules egressRules;
    //When in the BottomTabsBehavior mode false will suppress the bottom tabs and highlights the active tab, true will show the bottom tabs normally.
    private StoreModesContextRules bottomTabsBehaviorRules;

    /**
     * Instantiate the class with storeConfig
     */
    public StoreConfigRDC(StoreModesContextRules ingressRules, StoreModesContextRules egressRules,
                          StoreModesContextRules bottomTabsBehaviorRules, Map<String, Object> storeConfig) {
        // The implicit super() has just run the hooks on a fresh HashMap, and the last assignment
        // below discards that map for the caller's. Only the reference is stored, so later changes
        // made through the caller's map are seen here. A null map makes getValue throw
        // NullPointerException.
        this.ingressRules = ingressRules;
        this.egressRules = egressRules;
        this.bottomTabsBehaviorRules = bottomTabsBehaviorRules;
        this.storeConfig = storeConfig;
    }

    /**
     * This constructor leaves all three rule sets null until the package-private setters run, and
     * it keeps the empty map.
     */
    StoreConfigRDC() {}

    void setIngressRules(StoreModesContextRules ingressRules) {
        this.ingressRules = ingressRules;
    }

    void setEgressRules(StoreModesContextRules egressRules) {
        this.egressRules = egressRules;
    }

    void setBottomTabsBehaviorRules(StoreModesContextRules bottomTabsBehaviorRules) {
        this.bottomTabsBehaviorRules = bottomTabsBehaviorRules;
    }

    public StoreModesContextRules getIngressRules() {
        return ingressRules;
    }

    public StoreModesContextRules getEgressRules() {
        return egressRules;
    }

    public StoreModesContextRules getBottomTabsBehaviorRules() {
        return bottomTabsBehaviorRules;
    }

    /**
     * Store ingress logic which matches against the ingress rules based on the type of Rule (Prefix, exact, Regex)
     * specified in the store config.
     *
     * @param originalRequestUri
     * @return true if given url can be matched to store ingress rule
     */
    public boolean ingressUrlMatch(final String originalRequestUri) {
        // isEmpty is true for both null and "", so such a URL returns false without reaching the
        // rule engine.
        if (StringUtils.isEmpty(originalRequestUri)) {
            return false;
        }

        return StoreModesRuleEngine.evaluateUrlAgainstRules(originalRequestUri, getIngressRules());
    }

    /**
     * Store egress logic which matches against the egress rules based on the type of Rule (Prefix, exact, Regex)
     * specified in the store config.
     *
     * @param originalRequestUri
     * @return true if given url can be matched to store egress rule
     */
    public boolean egressUrlMatch(final String originalRequestUri) {
        // A store with no egress rules never matches egress.
        if (egressRules == null || StringUtils.isEmpty(originalRequestUri)) {
            return false;
        }

        return StoreModesRuleEngine.evaluateUrlAgainstRules(originalRequestUri, getEgressRules());
    }

    /**
     * When in the BottomTabsBehavior mode false will suppress the bottom tabs and highlights the active tab, true will show the bottom tabs normally.
     * @param requestUrl
     * @return true if given url can be matched against configured bottomTabsBehaviorRules
     */
    public boolean bottomTabsBehaviorUrlMatch(final String requestUrl) {
        // Null rules or an empty URL give false, the same as a URL the rules do not match.
        if (bottomTabsBehaviorRules == null || StringUtils.isEmpty(requestUrl)) {
            return false;
        }

        return StoreModesRuleEngine.evaluateUrlAgainstRules(requestUrl, bottomTabsBehaviorRules);
    }

    @Override
    public boolean ingressWeblabMatch() {
        // This is always true here, unlike StoreConfigDefault, which always returns false.
        return true;
    }

    @Override
    public void addStoreMetaData() {
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof StoreConfigRDC)) {
            return false;
        }

        // Equality depends on the store name alone, and rules and all other keys are ignored. Two
        // configs without a name are equal, because StringUtils.equals treats two nulls as equal.
        // A non-String name makes the cast throw ClassCastException.
        return StringUtils.equals((String) ((StoreConfigRDC)obj).getValue(StoreConfigConstants.STORE_NAME),
                (String)this.getValue(StoreConfigConstants.STORE_NAME));
    }

    @Override
    public int hashCode() {
        // A constant keeps the hashCode contract with the name-based equals. Because every
        // instance shares it, hash collections tell instances apart only through equals.
        return Integer.MAX_VALUE; // hashCode should always be overridden if we override equals
    }

    @Override
    public Type getType () {
        return Type.RDC;
    }
}
