/*
 * Holds two strings, a full name and a city, each stored and returned unchanged and null until
 * set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetOneClickBasicInfoResponse {
    private String fullName;
    private String city;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
