package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback contract for account creation: completed gets a LoginResponse, and error reporting
 * comes from ResponseListener.
 */
public interface NewAccountResponseListener
    extends ResponseListener 
{
    public void completed(LoginResponse object, ServiceCall serviceCall);
}
