package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Definition of the callback interface for responses for GetShovelers
 * 
 */
public interface GetShovelersResponseListener extends ResponseListener {  
    /**
     * Callback method for successful completion of a request.
     * 
     * @param response Response for this request
     * @param serviceCall Object that represents this service call
     */
    public void completed(GetShovelersResponse response, ServiceCall serviceCall);
    
}
