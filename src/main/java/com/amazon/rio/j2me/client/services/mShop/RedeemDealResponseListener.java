/*
 * Callbacks for a streamed deal reply: receivedDeal for each deal, then completed once at the end.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface RedeemDealResponseListener extends ResponseListener {
    public void completed(ServiceCall serviceCall);
    
    public void receivedDeal(Deal deal, ServiceCall serviceCall);
}
