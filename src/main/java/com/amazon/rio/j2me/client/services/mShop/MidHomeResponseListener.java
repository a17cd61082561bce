/*
 * Callback contract for a MIDHome call: completed gets the decoded response, and error reporting
 * is inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface MidHomeResponseListener
    extends ResponseListener 
{
    public void completed(MIDHomeResponse object, ServiceCall serviceCall);
}
