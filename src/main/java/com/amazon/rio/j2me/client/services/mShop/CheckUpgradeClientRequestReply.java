/*
 * Sends an upgrade check request and passes the decoded UpgradeResponse to a
 * CheckUpgradeResponseListener in one callback. produceRequestData records the transport call and
 * encodes the UpgradeRequest. consumeReply then hands the stream to the base class, checks for an
 * error reply, and decodes either an ApplicationException or the full upgrade response.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.UpgradeRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.UpgradeResponseDefaultDecoder;
import com.amazon.rio.j2me.client.rsc.ServiceCall;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CheckUpgradeClientRequestReply extends BaseClientRequestReply {

    private final UpgradeRequest request;

    private final CheckUpgradeResponseListener callback;

    public CheckUpgradeClientRequestReply(ServiceCallImpl impl, 
            UpgradeRequest request, 
            CheckUpgradeResponseListener callback) {
        super(impl);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        // Records the transport call before encoding, on the wrapper passed to every listener
        // callback.
        serviceCall.setUnderlyingCall(call);
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
        UpgradeRequestDefaultEncoder encoder = new UpgradeRequestDefaultEncoder();
        encoder.encode(request, dataStream);
    }

    public void consumeReply(InputStream in, ServiceCall call) throws IOException {
        super.consumeReply(in, call);
        DataInputStream dataStream;
        if (in instanceof DataInputStream) {
            dataStream = (DataInputStream) in;
        } else {
            dataStream = new DataInputStream(in);
        }
        // An error reply goes to callback.error, and decoding of the normal response is skipped.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            UpgradeResponseDefaultDecoder decoder = new UpgradeResponseDefaultDecoder();
            // Decoded in one step with no streaming listener. allDataReceived runs before
            // completed, so the call is already marked finished when the listener gets the result.
            UpgradeResponse result = decoder.decode(dataStream, null);
            serviceCall.allDataReceived();
            callback.completed(result, serviceCall);
        }
    }
}
