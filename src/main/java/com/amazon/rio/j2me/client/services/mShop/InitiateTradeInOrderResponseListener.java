/*
 * Callback contract for trade-in orders: completed delivers the decoded TradeInOrderResponse with
 * the shared call wrapper.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface InitiateTradeInOrderResponseListener extends ResponseListener {

    public void completed(TradeInOrderResponse result, ServiceCall serviceCall);

}
