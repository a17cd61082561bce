/*
 * Receives a registration-session reply: completed gets the decoded
 * CreateRegistrationSessionResponse, and error is inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CreateRegistrationSessionResponseListener extends ResponseListener {


    public void completed(CreateRegistrationSessionResponse result,
            ServiceCall serviceCall);


}
