/*
 * Receives a purchase confirmation reply: completed gets the decoded ConfirmPurchaseResponse, and
 * failures come through error inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ConfirmPurchaseResponseListener extends ResponseListener {


    public void completed(ConfirmPurchaseResponse result,
            ServiceCall serviceCall);


}
