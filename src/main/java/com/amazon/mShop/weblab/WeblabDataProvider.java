package com.amazon.mShop.weblab;

/**
 * What the weblab client is set up for: the marketplace and the customer.
 */
public interface WeblabDataProvider {

    String getMarketplaceId();

    /** The signed-in customer's directed id, or null. */
    String getDirectedId();
}
