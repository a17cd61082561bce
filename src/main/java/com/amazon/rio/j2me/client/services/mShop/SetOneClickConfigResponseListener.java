package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Called only after the reply decoded fully and allDataReceived ran. Server errors go to error
 * instead.
 */
public interface SetOneClickConfigResponseListener
    extends
        ResponseListener
{
    /**
     * If no error occurred, supplies the data as the result of this service call.
     * 
     * @param response
     *            this service call's data
     * @param serviceCall
     *            the service call that completed
     */
    void completed(OneClickConfigResponse response, ServiceCall serviceCall);
}
