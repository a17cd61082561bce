package com.amazon.mShop.business.api;

/**
 * Service (registered as com.amazon.mShop.business.api.BusinessFeatureService) of the business
 * build's features.
 */
public interface BusinessFeatureService {

    /** Whether this is the business app. */
    boolean isBusiness();
}
