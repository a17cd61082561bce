/*
 * Holds a session id string and an int expiry value.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CreateRegistrationSessionResponse {
    private String registrationSessionId;
    /**
     * It is a primitive int, so it reads 0 rather than null when never set, and the code applies
     * no unit or range to it.
     */
    private int expiresAt;

    public String getRegistrationSessionId() {
        return registrationSessionId;
    }

    public void setRegistrationSessionId(String registrationSessionId) {
        this.registrationSessionId = registrationSessionId;
    }

    public int getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(int expiresAt) {
        this.expiresAt = expiresAt;
    }
}
