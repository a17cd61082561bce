/*
 * Combines the parts of a quick product view: basic product info, a basic offer listing, a
 * description held as one key-value pair, a list of video clips and a caption. Each field is set
 * and returned as the same object, without copies or checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ProductQuickview {
    private BasicProductInfo basicProduct;
    private BasicOfferListing basicOffer;
    /**
     * The description is a single pair rather than a list, so it holds exactly one entry.
     */
    private KeyValuePair productDescription;
    private List<VideoClip> videoClips;
    private String caption;

    public BasicProductInfo getBasicProduct() {
        return basicProduct;
    }

    public void setBasicProduct(BasicProductInfo basicProduct) {
        this.basicProduct = basicProduct;
    }

    public BasicOfferListing getBasicOffer() {
        return basicOffer;
    }

    public void setBasicOffer(BasicOfferListing basicOffer) {
        this.basicOffer = basicOffer;
    }

    public KeyValuePair getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(KeyValuePair productDescription) {
        this.productDescription = productDescription;
    }

    public List<VideoClip> getVideoClips() {
        return videoClips;
    }

    public void setVideoClips(List<VideoClip> videoClips) {
        this.videoClips = videoClips;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
