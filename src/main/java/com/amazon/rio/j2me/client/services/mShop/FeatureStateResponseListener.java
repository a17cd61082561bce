/*
 * Gets the decoded FeatureStateResponse on success; errors use the inherited ResponseListener
 * error method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface FeatureStateResponseListener extends ResponseListener {
    
   void completed(FeatureStateResponse response, ServiceCall call);
   
}
