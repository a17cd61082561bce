/*
 * Receives the decoded response of a rating update once the whole reply has been read.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface RateRecsResponseListener extends ResponseListener {
    public void completed(RateRecsResponse rateRecsResponse, ServiceCall serviceCall);
}
