/*
 * Holds one visual bucket: two integer lists, for attributes and same-as-bucket, plus a best image
 * given either as raw bytes or as a URL.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class VisualBucket {
    private List<Integer> attributes;
    private List<Integer> sameAsBucket;
    /**
     * The setter keeps the caller's array itself and the getter returns that same array, so
     * changing its bytes elsewhere changes this object.
     */
    private byte[] bestImage;
    private String bestImageUrl;

    public List<Integer> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Integer> attributes) {
        this.attributes = attributes;
    }

    public List<Integer> getSameAsBucket() {
        return sameAsBucket;
    }

    public void setSameAsBucket(List<Integer> sameAsBucket) {
        this.sameAsBucket = sameAsBucket;
    }

    public byte[] getBestImage() {
        return bestImage;
    }

    public void setBestImage(byte[] bestImage) {
        this.bestImage = bestImage;
    }

    public String getBestImageUrl() {
        return bestImageUrl;
    }

    public void setBestImageUrl(String bestImageUrl) {
        this.bestImageUrl = bestImageUrl;
    }
}
