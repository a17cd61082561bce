/*
 * Gets the whole ClearListResponse in one completed call; error replies use the inherited error
 * callback.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ClearListResponseListener extends ResponseListener {

    void completed(ClearListResponse response, ServiceCall call);

}
