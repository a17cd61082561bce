/*
 * Callbacks for a streamed registry-search reply: whether matched people were returned, the total
 * count, indexed person results and image bytes, array sizes, and completion.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface SearchRegistriesResponseListener extends ResponseListener {
    void receivedMatchedPeopleReturned(Boolean value, ServiceCall serviceCall);

    void receivedTotalCount(Integer value, ServiceCall serviceCall);

    void receivedPersonResult(PersonResult value, int index, ServiceCall serviceCall);

    void receivedImage(byte[] value, int index, ServiceCall serviceCall);

    void completed(ServiceCall underlyingServiceCall);

    void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);
}
