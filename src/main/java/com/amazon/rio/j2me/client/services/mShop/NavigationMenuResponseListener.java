package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback contract for a navigation menu call: completed gets the decoded menu, and error
 * reporting comes from ResponseListener.
 */
public interface NavigationMenuResponseListener
    extends ResponseListener 
{
    public void completed(NavigationMenuResponse object, ServiceCall serviceCall);
}
