package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Single callback for a search-suggestions reply, delivering the fully decoded response with its
 * service call.
 */
public interface SearchSuggestionsResponseListener extends ResponseListener {
    void completed(SearchSuggestionsResponse response, ServiceCall underlyingServiceCall);
}
