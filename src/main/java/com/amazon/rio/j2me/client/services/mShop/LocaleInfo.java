/*
 * Describes one locale by code, language and country, all free text that this class neither checks
 * nor derives from one another.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LocaleInfo {
    private String code;
    private String language;
    private String country;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
