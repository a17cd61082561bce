/*
 * Holds one Boolean reset flag; null means unset, so unboxing it directly throws
 * NullPointerException.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangUpdateResponse {
    private Boolean resetRegistration;

    public Boolean getResetRegistration() {
        return resetRegistration;
    }

    public void setResetRegistration(Boolean resetRegistration) {
        this.resetRegistration = resetRegistration;
    }
}
