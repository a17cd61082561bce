/*
 * Holds four strings for one trade-in shipper: an id, a display name, a message and an image URL.
 * Getters return exactly what the setters stored, with no validation or copying, so each field
 * stays null until it is set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInShipper {
    private String shipperId;
    private String shipperName;
    private String shipperMessage;
    private String imageURL;

    public String getShipperId() {
        return shipperId;
    }

    public void setShipperId(String shipperId) {
        this.shipperId = shipperId;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperMessage() {
        return shipperMessage;
    }

    public void setShipperMessage(String shipperMessage) {
        this.shipperMessage = shipperMessage;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
