package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Success callback for setting notification subscriptions. Failures arrive through the error
 * method inherited from ResponseListener instead.
 */
public interface SetNotificationSubscriptionsResponseListener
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
    void completed(SetNotificationSubscriptionsResponse response, ServiceCall serviceCall);
}
