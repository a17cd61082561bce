/*
 * Names one image by image name and asin, with a clientId field that ImageResponse also has;
 * ImagesRequest holds a list of these.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ImageRequest {
    private String imageName;
    private String asin;
    private String clientId;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
