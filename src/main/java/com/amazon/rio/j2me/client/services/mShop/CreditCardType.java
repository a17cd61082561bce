/*
 * Pairs a display name with a type key string, both set and read directly with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CreditCardType {
    private String name;
    private String typeKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }
}
