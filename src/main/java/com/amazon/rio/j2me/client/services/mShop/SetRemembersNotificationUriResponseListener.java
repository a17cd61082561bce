package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * The Null response holds no data. Its arrival only means the server sent no error reply.
 */
public interface SetRemembersNotificationUriResponseListener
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
    void completed(Null response, ServiceCall serviceCall);
}
