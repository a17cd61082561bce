/*
 * Holds the one string a contact-context reply carries, its callContextId, exactly as set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class C2CCreateContactContextResponse {
    private String callContextId;

    public String getCallContextId() {
        return callContextId;
    }

    public void setCallContextId(String callContextId) {
        this.callContextId = callContextId;
    }
}
