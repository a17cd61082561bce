/*
 * Describes a warning shown for a product: header text and color, a message, a prominence flag, a
 * URL, an image URL and raw icon bytes, all stored and returned as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ProductWarning {
    private String header;
    /**
     * This is a boxed Integer, so null means no color was set. The shown code gives the number no
     * further meaning.
     */
    private Integer headerColor;
    private String message;
    private boolean prominent;
    private String url;
    private String imageUrl;
    private byte[] icon;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Integer getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(Integer headerColor) {
        this.headerColor = headerColor;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getProminent() {
        return prominent;
    }

    public void setProminent(boolean prominent) {
        this.prominent = prominent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        // Keeps the caller's array itself, so later writes to that array change this warning's
        // icon.
        this.icon = icon;
    }
}
