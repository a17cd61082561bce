/*
 * Top of the storefront data tree: a list of StorefrontSlot entries and a list of strings named
 * weblabs, both null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class StorefrontResponse {
    private List<StorefrontSlot> storefrontSlots;
    private List<String> weblabs;

    public List<StorefrontSlot> getStorefrontSlots() {
        return storefrontSlots;
    }

    public void setStorefrontSlots(List<StorefrontSlot> storefrontSlots) {
        this.storefrontSlots = storefrontSlots;
    }

    public List<String> getWeblabs() {
        return weblabs;
    }

    public void setWeblabs(List<String> weblabs) {
        this.weblabs = weblabs;
    }
}
