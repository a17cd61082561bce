/*
 * Receives the decoded AdvSearchSuggestionsResponse with its service call; error replies arrive
 * through the error method inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface AdvSearchSuggestionsResponseListener extends ResponseListener {
    public void completed(AdvSearchSuggestionsResponse result, ServiceCall serviceCall);
}
