/*
 * Receives the decoded AvodInfoResponse with its service call; errors arrive through the inherited
 * error method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface AvodInfoResponseListener extends ResponseListener {
    public void completed(AvodInfoResponse result, ServiceCall serviceCall);
}
