package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback contract for a trade-in list change: completed gets a GetTradeInListResponse, and error
 * reporting comes from ResponseListener.
 */
public interface ModifyTradeInListResponseListener
    extends ResponseListener 
{
    public void completed(GetTradeInListResponse object, ServiceCall serviceCall);
}
