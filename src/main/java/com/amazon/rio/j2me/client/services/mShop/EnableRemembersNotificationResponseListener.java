/*
 * Gets the Null success value; error results use the inherited ResponseListener error method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface EnableRemembersNotificationResponseListener extends ResponseListener {
    
   void completed(Null response, ServiceCall call);
   
}
