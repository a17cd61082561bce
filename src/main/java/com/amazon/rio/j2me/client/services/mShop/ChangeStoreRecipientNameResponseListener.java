package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Receives the decoded PurchaseOrderResponse after the recipient name change reply is fully read.
 */
public interface ChangeStoreRecipientNameResponseListener extends ResponseListener {

    void completed(PurchaseOrderResponse response, ServiceCall call);

}
