/*
 * Expresses a unit price as three strings (price, count and units). No arithmetic is done here, so
 * no per-unit value is computed.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PricePerUnit {
    private String price;
    private String count;
    private String units;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
