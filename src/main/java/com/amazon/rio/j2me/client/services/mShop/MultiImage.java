/*
 * Two URLs for one image, a standard one and a high-resolution one; either may be null while the
 * other is set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MultiImage {
    private String standardUrl;
    private String hiresUrl;

    public String getStandardUrl() {
        return standardUrl;
    }

    public void setStandardUrl(String standardUrl) {
        this.standardUrl = standardUrl;
    }

    public String getHiresUrl() {
        return hiresUrl;
    }

    public void setHiresUrl(String hiresUrl) {
        this.hiresUrl = hiresUrl;
    }
}
