/*
 * Carries image bytes for a photo search, plus a boxed flag for including add-on items.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PhotoSearchRequest {
    private byte[] image;
    private Boolean includeAddOnItems;

    public byte[] getImage() {
        return image;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    public Boolean getIncludeAddOnItems() {
        return includeAddOnItems;
    }

    public void setIncludeAddOnItems(Boolean includeAddOnItems) {
        this.includeAddOnItems = includeAddOnItems;
    }
}
