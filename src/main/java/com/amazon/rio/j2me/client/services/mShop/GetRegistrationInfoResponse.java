/*
 * Carries four values that are each set on their own: a registered flag, an optional expiry, a
 * registration id and a url. No method checks or links them, so any combination can occur.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetRegistrationInfoResponse {
    private boolean registered;
    /**
     * Boxed Integer, so null means no value was set; unboxing a null here into an int throws
     * NullPointerException.
     */
    private Integer expiresAt;
    private String registrationId;
    private String url;

    public boolean getRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public Integer getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(Integer expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
