/*
 * Pairs an address string with a display name string; neither is checked for format, so any text
 * or null is kept.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class EmailRecipient {
    private String address;
    private String displayName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
