/*
 * Receives the Null reply of a bad match report once it is decoded.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface RemembersBadMatchResponseListener extends ResponseListener {
    public void completed(Null nully, ServiceCall serviceCall);
}
