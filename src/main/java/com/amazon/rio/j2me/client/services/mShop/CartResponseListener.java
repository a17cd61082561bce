package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Callback for a cart reply that arrives whole as one CartItems value rather than streamed.
 */
public interface CartResponseListener extends ResponseListener {
    /**
     * A callback called when completed
     * @param response the response
     * @param call the call
     */
    void completed(CartItems response, ServiceCall call);

}
