/*
 * Holds one web link as three strings: a name, a link URL and an image URL. Each is returned as
 * its setter stored it and is null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class WebLink {
    private String name;
    private String linkUrl;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
