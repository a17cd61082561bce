/*
 * Callbacks for a streamed friends-search reply: the total count, each person result with its
 * index, the size of the result array, and completion.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface SearchFriendsResponseListener extends ResponseListener {
    void receivedTotalCount(Integer value, ServiceCall serviceCall);

    void receivedPersonResult(PersonResult value, int index, ServiceCall serviceCall);

    void completed(ServiceCall underlyingServiceCall);

    void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);
}
