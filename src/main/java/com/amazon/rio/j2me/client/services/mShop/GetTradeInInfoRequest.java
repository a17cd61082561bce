/*
 * Holds the fields of a GetTradeInInfo request, an item identifier and a flag for returning
 * condition descriptions, which are set before the request is encoded.
 */
package com.amazon.rio.j2me.client.services.mShop;

/**
 * 
 *         Purpose: Holds the data which describes the request for GetTradeInInfo
 */
public class GetTradeInInfoRequest {
    private String asin;
    /**
     * Being a Boolean object rather than a boolean, this can stay null, which is a different state
     * from false.
     */
    private Boolean returnConditionDescriptions;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public Boolean getReturnConditionDescriptions() {
        return returnConditionDescriptions;
    }

    public void setReturnConditionDescriptions(Boolean returnConditionDescriptions) {
        this.returnConditionDescriptions = returnConditionDescriptions;
    }

}
