/*
 * Callback contract for store lookups: completed delivers the decoded LocalStoresResponse and the
 * shared call wrapper.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface LocalStoresResponseListener extends ResponseListener {

    public void completed(LocalStoresResponse result, ServiceCall serviceCall);

}
