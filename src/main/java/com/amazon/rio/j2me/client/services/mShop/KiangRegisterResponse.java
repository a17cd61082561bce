/*
 * Holds an application install id and a secret as two strings. The id matches the field of the
 * same name in KiangApplicationState, and the secret matches the one in KiangPushInformation.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangRegisterResponse {
    private String applicationInstallId;
    private String secret;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
