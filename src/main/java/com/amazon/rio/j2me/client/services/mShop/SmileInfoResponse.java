/*
 * Carries one string field, charityName, read and written through a plain getter and setter.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SmileInfoResponse {
    private String charityName;

    public String getCharityName() {
        return charityName;
    }

    public void setCharityName(String charityName) {
        this.charityName = charityName;
    }
}
