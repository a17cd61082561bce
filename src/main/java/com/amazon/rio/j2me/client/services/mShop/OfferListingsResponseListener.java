package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * The prime one-click status, then each offer listing; completed follows once the end marker comes.
 */
public interface OfferListingsResponseListener extends ResponseListener {
    public void receivedPrimeOneClickStatus(PrimeOneClickStatus status, ServiceCall serviceCall);

    public void receivedOfferListing(OfferListing offerListing, int arrayIdx, ServiceCall serviceCall);

    public void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);

    public void completed(ServiceCall serviceCall);
}
