package com.amazon.mShop.packard.model;

/**
 * An action a toaster asks the app to perform by itself (such as opening the location picker).
 */
public class AutomaticActionModel {
    private String type;

    public String getType() {
        return type;
    }
}
