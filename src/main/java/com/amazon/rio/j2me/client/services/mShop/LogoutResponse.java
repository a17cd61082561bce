/*
 * Sign-out reply that carries only a failure message string, which stays null unless
 * setFailureMessage is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LogoutResponse {
    private String failureMessage;

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }
}
