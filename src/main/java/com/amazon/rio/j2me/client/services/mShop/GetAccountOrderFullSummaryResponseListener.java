/*
 * Receives decoded AccountOrderFullSummaries on success; failures come through the inherited error
 * method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface GetAccountOrderFullSummaryResponseListener extends ResponseListener {
    
   void completed(AccountOrderFullSummaries response, ServiceCall call);
   
}
