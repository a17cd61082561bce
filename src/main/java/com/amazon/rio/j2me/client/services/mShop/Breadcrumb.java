/*
 * Holds a single name string, stored and returned as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Breadcrumb {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
