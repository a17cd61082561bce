/*
 * Fallback store config with no matching rules: it names the store "default", sets a front page
 * URL, and returns false from every ingress, egress, bottom-tab and weblab check.
 */
package com.amazon.mShop.storemodes.configurations;

/**
 * Default Store Config class.
 */
public class StoreConfigDefault extends StoreConfig {

    /**
     * Instantiate the class
     */
    public StoreConfigDefault() {
        // The base constructor's hooks run first, so these two entries are added last.
        super();
        storeConfig.put(StoreConfigConstants.STORE_NAME, "default");
        storeConfig.put(StoreConfigConstants.STORE_FRONT_PAGE_URI, "https://www.amazon.com");
    }

    @Override
    public boolean ingressUrlMatch(String originalRequestUri) {
        return false;
    }

    @Override
    public boolean egressUrlMatch(String originalRequestUri) {
        return false;
    }

    @Override
    public boolean bottomTabsBehaviorUrlMatch(String requestUrl) {
        return false;
    }

    @Override
    public boolean ingressWeblabMatch() {
        return false;
    }

    @Override
    public void addStoreMetaData() {
    }
}
