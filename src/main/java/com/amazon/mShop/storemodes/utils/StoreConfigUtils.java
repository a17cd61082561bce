package com.amazon.mShop.storemodes.utils;

/**
 * Names derived from a store's configuration.
 */
public final class StoreConfigUtils {
    /** Prefix of every store mode's navigation group (the app frame keeps such programs open). */
    static final String NAVIGATION_GROUP_PREFIX = "storeModes";

    private StoreConfigUtils() {
    }

    /** The navigation group of a store's program, or null for a store without a name. */
    public static String generateNavigationGroupName(String storeName) {
        return storeName == null ? null : NAVIGATION_GROUP_PREFIX + storeName;
    }
}
