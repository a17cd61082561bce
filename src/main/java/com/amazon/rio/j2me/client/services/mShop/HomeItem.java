/*
 * Describes one product entry of a HomeShoveler: an asin, optional BasicProductInfo and
 * BasicOfferListing, an image url, a description, a click stream origin and a UniversalLink.
 * HomeShoveler keeps two lists of these, seed items and items. Nothing ties the asin to the nested
 * product object, so the two can disagree when set separately.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class HomeItem {
    private String asin;
    /**
     * Nested object held by reference; null until set, so readers must check it before use.
     */
    private BasicProductInfo basicProduct;
    private BasicOfferListing basicOffer;
    private String remembersId;
    private String imageUrl;
    private String itemDescription;
    /**
     * HomeShoveler has its own clickStreamOrigin field; this one is per item, and no code here
     * copies the shoveler's value into it.
     */
    private String clickStreamOrigin;
    private UniversalLink link;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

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

    public String getRemembersId() {
        return remembersId;
    }

    public void setRemembersId(String remembersId) {
        this.remembersId = remembersId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }

    public UniversalLink getLink() {
        return link;
    }

    public void setLink(UniversalLink link) {
        this.link = link;
    }
}
