/*
 * Mutable holder for the security and application-state parts of an update call, handed as a whole
 * to KiangUpdateRequestDefaultEncoder; both fields start null and the setters do no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangUpdateRequest {

    private KiangSecurity security;
    private KiangApplicationState applicationState;

    public KiangSecurity getSecurity() {
        return security;
    }

    public void setSecurity(KiangSecurity security) {
        this.security = security;
    }

    public KiangApplicationState getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(KiangApplicationState applicationState) {
        this.applicationState = applicationState;
    }

}
