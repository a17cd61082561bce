package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface IsUserConnectedResponseListener extends ResponseListener {

    /**
     * The result is a Boolean object rather than a primitive, passed exactly as decoded.
     */
    public void completed(Boolean result, ServiceCall serviceCall);

}
