/*
 * Declares callbacks for a streamed deals reply: a size before an array, one call per DealSlot or
 * Deal with its index in that array, then completed with no payload.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface DealsResponseListener
    extends ResponseListener
{
    void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);
    void receivedDealSlot(DealSlot chunk, int index, ServiceCall serviceCall);
    void receivedDeal(Deal chunk, int index, ServiceCall serviceCall);
    void completed(ServiceCall serviceCall);
}
