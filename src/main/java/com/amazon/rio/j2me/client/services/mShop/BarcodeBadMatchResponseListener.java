/*
 * Receives the decoded Null result with its service call; error replies use the inherited error
 * method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface BarcodeBadMatchResponseListener extends ResponseListener {
    public void completed(Null result, ServiceCall serviceCall);
}
