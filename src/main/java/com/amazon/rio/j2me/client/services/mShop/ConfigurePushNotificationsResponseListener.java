/*
 * Listener for a push-notification configuration reply: completed gets the decoded Null value, and
 * error is inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ConfigurePushNotificationsResponseListener extends ResponseListener {


    public void completed(Null result,
            ServiceCall serviceCall);


}
