/*
 * Gets decoded AccountOrderSummaries on success; errors arrive via the inherited ResponseListener
 * error method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface GetAccountOrderSummaryResponseListener extends ResponseListener {
    
   void completed(AccountOrderSummaries response, ServiceCall call);
   
}
