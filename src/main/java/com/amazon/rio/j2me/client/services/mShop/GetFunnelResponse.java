/*
 * Holds one url string, stored and returned unchanged with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetFunnelResponse {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
