/*
 * Receives the decoded AppDrawerPromoResponse with its service call; errors come through the error
 * method inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface AppDrawerPromoResponseListener extends ResponseListener {
    public void completed(AppDrawerPromoResponse result, ServiceCall serviceCall);
}
