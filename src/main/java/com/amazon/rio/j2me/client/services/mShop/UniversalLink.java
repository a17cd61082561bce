/*
 * Holds two strings, uri and url, each returned as its setter stored it and null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class UniversalLink {
    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
