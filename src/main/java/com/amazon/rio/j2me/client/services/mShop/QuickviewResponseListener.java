/*
 * Callbacks for a streamed quickview reply: an optional size notice, one call per item, then
 * completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface QuickviewResponseListener extends ResponseListener {
    public void completed(ServiceCall serviceCall);
    
    /**
     * arrayIdx is the item's position in the reply array.
     */
    public void receivedProductQuickview(ProductQuickview productQuickview, int arrayIdx, ServiceCall serviceCall);
    
    
    public void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);
}
