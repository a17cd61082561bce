/*
 * Gets the decoded reply string; error reports come from the inherited ResponseListener method
 * instead.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface EchoResponseListener extends ResponseListener {
    
   void completed(String response, ServiceCall call);
   
}
