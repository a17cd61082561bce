/*
 * Carries one code string to be recognized, stored and returned as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RecognizeAuthenticityCodeRequest {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
