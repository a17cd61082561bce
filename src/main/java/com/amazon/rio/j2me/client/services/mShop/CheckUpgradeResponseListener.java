/*
 * Gets the whole UpgradeResponse in one completed call; error replies use the inherited error
 * callback.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CheckUpgradeResponseListener extends ResponseListener {

    void completed(UpgradeResponse response, ServiceCall call);

}
