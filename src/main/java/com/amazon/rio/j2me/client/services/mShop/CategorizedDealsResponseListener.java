/*
 * Receives a streamed categorized deals reply in order: an array size notice, each category's
 * deals with its position, the cache expiry, and then completed once all data has arrived.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CategorizedDealsResponseListener extends ResponseListener {

    void aboutToReceiveArrayOfSize(int size, ServiceCall call);

    void receivedCategoryDeals(CategoryDeals item, int size, ServiceCall call);

    void receivedMsToCacheExpires(Integer item, ServiceCall call);

    void completed(ServiceCall call);
}
