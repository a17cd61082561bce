/*
 * Pairs the current locale code with the list of available LocaleInfo entries; nothing here
 * ensures that the current code appears in that list.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class LocaleResponse {
    private String currentCode;
    /**
     * Stored by reference, and null when unset.
     */
    private List<LocaleInfo> availableLocales;

    public String getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    public List<LocaleInfo> getAvailableLocales() {
        return availableLocales;
    }

    public void setAvailableLocales(List<LocaleInfo> availableLocales) {
        this.availableLocales = availableLocales;
    }
}
