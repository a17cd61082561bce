/*
 * Pairs a message string with an image URL string. Both start null, and neither is checked or
 * formatted here.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AuthenticityNextStepMessage {
    private String message;
    private String imageUrl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
