package com.amazon.mShop.contextualActions;

/**
 * The product data of the store's API for the contextual actions.
 */
public interface AmazonAPIService {
    /** Asks for the product's price and Prime type; the callback is told on a background thread. */
    void getProductV2Data(ProductDataRequest request, ProductDataCallback callback);
}
