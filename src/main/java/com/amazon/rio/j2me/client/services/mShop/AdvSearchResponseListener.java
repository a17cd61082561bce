/*
 * Callback contract for an advanced search, with separate methods for main results, an announced
 * array size, indexed AdvSearchResults and HyperText entries, and a completion signal.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface AdvSearchResponseListener extends ResponseListener {
    public void receivedMainResults(AdvSearchResults result, ServiceCall serviceCall);

    public void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);

    public void receivedAdvSearchResults(AdvSearchResults result, int index, ServiceCall serviceCall);

    public void receivedHyperText(HyperText text, int index, ServiceCall serviceCall);
    /**
     * Unlike the single-result listeners, completed here carries only the ServiceCall and no
     * result object.
     */
    public void completed(ServiceCall serviceCall);
}
