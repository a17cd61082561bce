/*
 * Receives the decoded PurchaseOrderResponse with its service call; errors come through the
 * inherited ResponseListener error method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ApplyGiftCardToPurchaseResponseListener extends ResponseListener {
    public void completed(PurchaseOrderResponse result, ServiceCall serviceCall);
}
