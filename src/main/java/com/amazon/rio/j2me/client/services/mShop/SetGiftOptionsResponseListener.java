package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Single callback for a set-gift-options reply, which arrives as a decoded PurchaseOrderResponse
 * with its service call.
 */
public interface SetGiftOptionsResponseListener extends ResponseListener {
    void completed(PurchaseOrderResponse response, ServiceCall underlyingServiceCall);
}
