/*
 * Summary across offers: a count, the lowest and highest price, and the someViolateMap flag.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class OffersSummary {
    private int count;
    /**
     * Prices are Strings, so they are not compared here and nothing ensures that the lowest is not
     * above the highest.
     */
    private String lowestPrice;
    private String highestPrice;
    /**
     * Boxed, so it is null when unset.
     */
    private Boolean someViolateMap;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public Boolean getSomeViolateMap() {
        return someViolateMap;
    }

    public void setSomeViolateMap(Boolean someViolateMap) {
        this.someViolateMap = someViolateMap;
    }
}
