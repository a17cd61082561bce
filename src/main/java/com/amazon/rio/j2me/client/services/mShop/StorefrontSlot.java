/*
 * Holds one storefront slot, which can carry a list of StorefrontCategory entries, a HomeShoveler,
 * an HTML fragment string, a type string and a slot token. Nothing in this class ties the type
 * string to which content fields are filled in, and any of them can be null.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class StorefrontSlot {
    /**
     * Despite its singular name, this field is a list of categories; it is null until set.
     */
    private List<StorefrontCategory> storefrontCategory;
    private HomeShoveler homeShoveler;
    private String htmlFragment;
    /**
     * A free string with no validation or fixed set of values in this class.
     */
    private String type;
    private String slotToken;

    public List<StorefrontCategory> getStorefrontCategory() {
        return storefrontCategory;
    }

    public void setStorefrontCategory(List<StorefrontCategory> storefrontCategory) {
        this.storefrontCategory = storefrontCategory;
    }

    public HomeShoveler getHomeShoveler() {
        return homeShoveler;
    }

    public void setHomeShoveler(HomeShoveler homeShoveler) {
        this.homeShoveler = homeShoveler;
    }

    public String getHtmlFragment() {
        return htmlFragment;
    }

    public void setHtmlFragment(String htmlFragment) {
        this.htmlFragment = htmlFragment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSlotToken() {
        return slotToken;
    }

    public void setSlotToken(String slotToken) {
        this.slotToken = slotToken;
    }
}
