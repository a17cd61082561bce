package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Single callback for a send-email reply, receiving the decoded SendEmailResponse along with its
 * service call.
 */
public interface SendEmailResponseListener extends ResponseListener {
    void completed(SendEmailResponse response, ServiceCall underlyingServiceCall);
}
