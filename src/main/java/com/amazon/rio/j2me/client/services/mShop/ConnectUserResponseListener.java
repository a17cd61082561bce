/*
 * Receives a user-connect reply: completed gets the decoded Null value, and error comes from
 * ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ConnectUserResponseListener extends ResponseListener {


    public void completed(Null result,
            ServiceCall serviceCall);


}
