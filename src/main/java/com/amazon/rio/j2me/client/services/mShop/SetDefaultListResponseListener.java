package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Single callback for a set-default-list reply, receiving the decoded SetDefaultListResponse and
 * its service call.
 */
public interface SetDefaultListResponseListener extends ResponseListener {
    void completed(SetDefaultListResponse response, ServiceCall underlyingServiceCall);
}
