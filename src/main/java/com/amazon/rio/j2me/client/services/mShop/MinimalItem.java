/*
 * Smallest item record: just an ASIN string and an image URL string, both null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MinimalItem {
    private String asin;
    private String imageUrl;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
