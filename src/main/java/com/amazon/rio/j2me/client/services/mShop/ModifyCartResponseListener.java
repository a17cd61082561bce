package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback contract for a cart change: completed gets the resulting CartItems, and error reporting
 * comes from ResponseListener.
 */
public interface ModifyCartResponseListener
    extends ResponseListener 
{
    public void completed(CartItems object, ServiceCall serviceCall);
}
