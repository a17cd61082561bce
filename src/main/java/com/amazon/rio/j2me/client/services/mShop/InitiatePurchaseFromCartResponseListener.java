/*
 * Callback contract for the cart purchase: completed gets the decoded PurchaseOrderResponse plus
 * the shared call wrapper.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface InitiatePurchaseFromCartResponseListener extends ResponseListener {

    public void completed(PurchaseOrderResponse result, ServiceCall serviceCall);

}
