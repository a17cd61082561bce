/*
 * Holds a provider string and a secret string as plain fields, both null until set;
 * KiangApplicationState holds one under pushInformation.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangPushInformation {
    private String provider;
    private String secret;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
