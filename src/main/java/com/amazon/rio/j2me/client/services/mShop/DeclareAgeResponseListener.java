/*
 * Declares the success callback for a declare-age reply, whose decoded value is a Null; errors use
 * the inherited ResponseListener methods.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface DeclareAgeResponseListener
    extends ResponseListener
{
    void completed(Null response, ServiceCall serviceCall);
}
