/*
 * Receives a trade-in creation reply: completed gets the decoded CreateTradeInResponse, and error
 * is inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CreateTradeInResponseListener extends ResponseListener {


    public void completed(CreateTradeInResponse result,
            ServiceCall serviceCall);


}
