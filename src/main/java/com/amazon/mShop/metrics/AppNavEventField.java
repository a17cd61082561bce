package com.amazon.mShop.metrics;

/**
 * Fields of an app navigation metric event.
 */
public enum AppNavEventField {
    CATEGORY_ID,
    ITEM_ID
}
