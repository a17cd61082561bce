/*
 * Declares callbacks for a streamed reply: receivedDeal takes one Deal without an array index, and
 * completed carries no payload.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface DealResponseListener
    extends ResponseListener
{
    void receivedDeal(Deal chunk, ServiceCall serviceCall);
    void completed(ServiceCall serviceCall);
}
