/*
 * Pairs a name with an amount; both are strings, so the amount stays text and is never parsed
 * here.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Subtotal {
    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
