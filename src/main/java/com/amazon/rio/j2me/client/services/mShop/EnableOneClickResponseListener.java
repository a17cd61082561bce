/*
 * Receives the Boolean result on success; failures arrive via the inherited error method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface EnableOneClickResponseListener extends ResponseListener {
    
   void completed(Boolean response, ServiceCall call);
   
}
