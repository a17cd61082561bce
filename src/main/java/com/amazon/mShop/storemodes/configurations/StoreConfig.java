package com.amazon.mShop.storemodes.configurations;

import java.util.HashMap;
import java.util.Map;

/**
 * Base Store config class that should be extended to control store header behavior
 */
public abstract class StoreConfig {

    public static enum Type {
        DEFAULT,
        RDC;
    }

    /**
     * Keyed by the StoreConfigConstants strings. Subclasses may replace the whole map, as
     * StoreConfigRDC does with the map it is given.
     */
    protected Map<String, Object> storeConfig = new HashMap<String, Object>();

    /**
     * Default constructor that adds metadata for modenavbar, searchbar, bottom nav and sub nav
     */
    public StoreConfig() {
        // These hooks run before any subclass field initializer or constructor body, so an
        // override must not rely on subclass fields. A key put by an earlier hook is overwritten
        // by a later hook or by the subclass constructor.
        addStoreMetaData();
        addModeNavButtonMetaData();
        addModalModeNavMetaData();
        addStatusBarMetaData();
        addSearchBarMetaData();
        addBottomNavBarMetaData();
        addBottomNavBarItems();
        addGlowBarMetaData();
        addSubNavBarMetaData();
        addSubNavBarItems();
        addOneTapIngressBarMetadata();
        addTabletMetadata();
        addStoreSwitcherMetadata();
    }

    /**
     * Store ingress logic
     * @param originalRequestUri
     * @return true if given url can be matched to store ingress
     */
    public abstract boolean ingressUrlMatch(final String originalRequestUri);

    /**
     * Store egress logic
     * @param originalRequestUri
     * @return true if given url can be matched to store egress
     */
    public abstract boolean egressUrlMatch(final String originalRequestUri);

    /**
     * @param requestUrl
     * @return true if the BottomTabsBehavior URL logic is match.
     */
    public abstract boolean bottomTabsBehaviorUrlMatch(final String requestUrl);

    /**
     * @return true if the store's weblab allows ingress
     */
    public abstract boolean ingressWeblabMatch();

    /**
     * Populate primary store Metadata
     *
     */
    public abstract void addStoreMetaData();

    /**
     * This can be faded if it isn't needed
     */
    public void addModeNavButtonMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addModalModeNavMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addStatusBarMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addSearchBarMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addBottomNavBarMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addBottomNavBarItems() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addGlowBarMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addSubNavBarMetaData() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addSubNavBarItems() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addOneTapIngressBarMetadata() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addTabletMetadata() {
    }

    /**
     * This can be faded if it isn't needed
     */
    public void addStoreSwitcherMetadata() {
    }

    /**
     * Returns the value of the config or null
     */
    public <T> T getValue(String key) {
        // This is an unchecked cast, so a wrong T shows up as a ClassCastException where the
        // caller uses the result. An absent key gives null.
        return (T) storeConfig.get(key);
    }

    /**
     * Return the StoreConfig type
     *
     * @return
     */
    public Type getType() {
        // Subclasses override this; StoreConfigRDC reports RDC.
        return Type.DEFAULT;
    }

    /**
     * Used for logging current StoreConfig
     */
    public String toString() {
        // identityHashCode tells instances apart even where hashCode is overridden to a constant.
        // A missing store name prints as null.
        return this.getClass().getSimpleName() + "@" +
                System.identityHashCode(this) +
                ", Type: " + getType() +
                ", Store Name: " + getValue(StoreConfigConstants.STORE_NAME);
    }
}
