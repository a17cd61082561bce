/*
 * Holds a single trailer URL string, which is null until it is set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AvodInfoResponse {
    private String trailerUrl;

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }
}
