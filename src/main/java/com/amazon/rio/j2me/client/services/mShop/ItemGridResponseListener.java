/*
 * Streaming callback contract for the item grid: one size announcement, then
 * receivedProductQuickview per element with its index, then completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ItemGridResponseListener extends ResponseListener {

    public void aboutToReceiveArrayOfSize(int count, ServiceCall serviceCall);

    public void receivedProductQuickview(ProductQuickview obj, int index, ServiceCall serviceCall);

    public void completed(ServiceCall serviceCall);

}
