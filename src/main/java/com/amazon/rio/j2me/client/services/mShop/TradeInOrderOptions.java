/*
 * Holds three selected ids as strings, for the shipper, the address and the return option, each
 * null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInOrderOptions {
    /**
     * Only the id is stored here; the shipper, address and return option lists live in
     * TradeInOrderResponse and are not referenced from this class.
     */
    private String selectedShipperId;
    private String selectedAddressId;
    private String selectedReturnOptionId;

    public String getSelectedShipperId() {
        return selectedShipperId;
    }

    public void setSelectedShipperId(String selectedShipperId) {
        this.selectedShipperId = selectedShipperId;
    }

    public String getSelectedAddressId() {
        return selectedAddressId;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public String getSelectedReturnOptionId() {
        return selectedReturnOptionId;
    }

    public void setSelectedReturnOptionId(String selectedReturnOptionId) {
        this.selectedReturnOptionId = selectedReturnOptionId;
    }
}
