package com.amazon.mShop.contextualActions;

/**
 * The answer to a product data request.
 */
public interface ProductDataCallback {
    void onSuccess(ProductData productData);

    void onFailure(String reason);
}
