/*
 * Gets the whole LoginResponse in one completed call; failures use the inherited error callback.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CheckLoginResponseListener extends ResponseListener {

    void completed(LoginResponse response, ServiceCall call);

}
