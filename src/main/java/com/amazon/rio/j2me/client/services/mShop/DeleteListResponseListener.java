/*
 * Declares the success callback that receives the decoded DeleteListResponse; failures arrive
 * through the inherited ResponseListener methods.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface DeleteListResponseListener
    extends ResponseListener
{
    void completed(DeleteListResponse response, ServiceCall serviceCall);
}
