/*
 * Describes one list entry: id, title, price text, site domain, product url, priority, desired and
 * received counts, comment, a dataAdded string, image url, and optional BasicProductInfo and
 * BasicOfferListing. Like HomeItem, it nests the product and offer objects by reference. No field
 * is derived from another, so received is never capped by desired.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ListItem {
    private String listItemId;
    private String title;
    private String price;
    private String siteDomain;
    private String productUrl;
    /**
     * A String, not a number, so sorting by priority gives text order unless the value is parsed.
     */
    private String priority;
    /**
     * Boxed Integer, so null means unset. With received, a remaining count such as 3 desired minus
     * 1 received gives 2, but if either is null that subtraction throws NullPointerException on
     * unboxing.
     */
    private Integer desired;
    private Integer received;
    private String comment;
    /**
     * Kept as plain text, with no parsing or checking in this class.
     */
    private String dataAdded;
    private String imageUrl;
    /**
     * Null until set, so read it with a null check, as with basicOffer.
     */
    private BasicProductInfo basicProduct;
    private BasicOfferListing basicOffer;

    public String getListItemId() {
        return listItemId;
    }

    public void setListItemId(String listItemId) {
        this.listItemId = listItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSiteDomain() {
        return siteDomain;
    }

    public void setSiteDomain(String siteDomain) {
        this.siteDomain = siteDomain;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Integer getDesired() {
        return desired;
    }

    public void setDesired(Integer desired) {
        this.desired = desired;
    }

    public Integer getReceived() {
        return received;
    }

    public void setReceived(Integer received) {
        this.received = received;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDataAdded() {
        return dataAdded;
    }

    public void setDataAdded(String dataAdded) {
        this.dataAdded = dataAdded;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
}
