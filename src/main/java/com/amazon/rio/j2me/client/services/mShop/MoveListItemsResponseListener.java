package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback contract for moving list items: completed gets the decoded response, and error
 * reporting is inherited from ResponseListener.
 */
public interface MoveListItemsResponseListener
    extends ResponseListener 
{
    public void completed(MoveListItemsResponse object, ServiceCall serviceCall);
}
