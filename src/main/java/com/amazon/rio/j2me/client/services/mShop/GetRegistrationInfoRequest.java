/*
 * Holds one mutable string, the registration session id, with a plain getter and setter; it stays
 * null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetRegistrationInfoRequest {
    private String registrationSessionId;

    public String getRegistrationSessionId() {
        return registrationSessionId;
    }

    public void setRegistrationSessionId(String registrationSessionId) {
        this.registrationSessionId = registrationSessionId;
    }
}
