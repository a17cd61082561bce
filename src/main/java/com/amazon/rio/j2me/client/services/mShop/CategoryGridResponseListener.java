/*
 * Receives a streamed category grid reply: first the array size, then each cell with its index,
 * then completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CategoryGridResponseListener extends ResponseListener {

    void aboutToReceiveArrayOfSize(int size, ServiceCall call);

    void receivedCategoryCell(CategoryCell item, int size, ServiceCall call);

    void completed(ServiceCall call);
}
