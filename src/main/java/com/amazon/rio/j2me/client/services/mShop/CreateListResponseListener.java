/*
 * Receives a list-creation reply: completed gets the decoded CreateListResponse, and errors come
 * through error inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CreateListResponseListener extends ResponseListener {


    public void completed(CreateListResponse result,
            ServiceCall serviceCall);


}
