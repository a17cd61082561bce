/*
 * Adds a typed completed callback to ResponseListener that receives a SmileInfoResponse along with
 * a ServiceCall.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface SmileInfoResponseListener extends ResponseListener {
    void completed(SmileInfoResponse response, ServiceCall serviceCall);
}
