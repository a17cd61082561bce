package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback contract for an in-store deal call: completed gets the decoded response, and error
 * reporting comes from ResponseListener.
 */
public interface MobileInStoreDealResponseListener
    extends ResponseListener 
{
    public void completed(MobileInStoreDealResponse object, ServiceCall serviceCall);
}
