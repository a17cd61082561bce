/*
 * Receives the decoded response of an authenticity code check after the full reply is read.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface RecognizeAuthenticityCodeResponseListener extends ResponseListener {
    public void completed(RecognizeAuthenticityCodeResponse recognizeAuthenticityCodeResponse, ServiceCall serviceCall);
}
