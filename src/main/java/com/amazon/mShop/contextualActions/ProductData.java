package com.amazon.mShop.contextualActions;

/**
 * A product's price (in its currency, an ISO 4217 code, empty when the product has no price here)
 * and Prime type ("PRIME" and its kinds, or empty).
 */
public class ProductData {
    private final double mPrice;
    private final String mPriceCurrency;
    private final String mPrimeType;

    public ProductData(double price, String priceCurrency, String primeType) {
        mPrice = price;
        mPriceCurrency = priceCurrency;
        mPrimeType = primeType;
    }

    public double getPrice() {
        return mPrice;
    }

    public String getPriceCurrency() {
        return mPriceCurrency;
    }

    public String getPrimeType() {
        return mPrimeType;
    }
}
