package com.amazon.mShop.amazon.pay;

/**
 * Represents the different types of URLs that can be handled by the URL validator.
 */
public enum UrlType {
    /**
     * Each constant selects its own path list and its own cached pattern in UrlValidator.
     */
    AMAZON_PAY,
    MIGRATED,
    NON_AMAZON_PAY
}
