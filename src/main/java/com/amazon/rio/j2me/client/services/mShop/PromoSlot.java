/*
 * Fills one promotional slot with a home item, its header, an action, a click-stream origin, an
 * image URL and a slot token.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PromoSlot {
    /**
     * Object fields hold references as passed in, so changing the HomeItem or Action afterwards
     * changes what this slot returns.
     */
    private HomeItem product;
    private String productHeader;
    private Action action;
    private String clickStreamOrigin;
    private String imageUrl;
    /**
     * The token is opaque here: it is stored and returned without parsing or checks, and it is
     * null until set.
     */
    private String slotToken;

    public HomeItem getProduct() {
        return product;
    }

    public void setProduct(HomeItem product) {
        this.product = product;
    }

    public String getProductHeader() {
        return productHeader;
    }

    public void setProductHeader(String productHeader) {
        this.productHeader = productHeader;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSlotToken() {
        return slotToken;
    }

    public void setSlotToken(String slotToken) {
        this.slotToken = slotToken;
    }
}
