/*
 * Holds raw image bytes together with a client id string.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ImageResponse {
    /**
     * The array itself is stored and returned, not a copy, so changes to it are visible to every
     * holder.
     */
    private byte[] image;
    private String clientId;

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
