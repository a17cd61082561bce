package com.amazon.mShopCbi.util;

/**
 * How a cross-border interstitial ended.
 */
public enum ActionType {
    /** No interstitial was needed: the address is in the current marketplace's country or in none the app serves. */
    CBI_ACTION_TYPE_NOT_REQUIRED,
    /** The customer chose to stay in the current marketplace. */
    CBI_ACTION_TYPE_STAYED,
    /** The customer switched to the marketplace of the address. */
    CBI_ACTION_TYPE_SWITCHED
}
