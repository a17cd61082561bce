/*
 * Holds the fields of a GetTradeInShippers request, an address identifier and an optional
 * free-shippers-only flag, which are filled in before encoding.
 */
package com.amazon.rio.j2me.client.services.mShop;

/**
 * 
 *         Purpose: Holds the data which describes the request for GetTradeInShippers
 */
public class GetTradeInShippersRequest {
    private String addressId;
    /**
     * As a Boolean object rather than a boolean, this can be left null, which is distinct from
     * false.
     */
    private Boolean freeShippersOnly;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public Boolean getFreeShippersOnly() {
        return freeShippersOnly;
    }

    public void setFreeShippersOnly(Boolean freeShippersOnly) {
        this.freeShippersOnly = freeShippersOnly;
    }

}
