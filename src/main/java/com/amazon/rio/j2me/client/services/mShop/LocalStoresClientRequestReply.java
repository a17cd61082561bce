/*
 * Looks up local stores: it encodes a LocalStoresRequest, then decodes either a
 * LocalStoresResponse for completed or an ApplicationException for error. The transport writes
 * through produceRequestData, which links its call into the shared ServiceCallImpl. It reads
 * through consumeReply, which passes that same wrapper to whichever callback fires.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.LocalStoresRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.LocalStoresResponseDefaultDecoder;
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

public class LocalStoresClientRequestReply extends BaseClientRequestReply {

    private final LocalStoresRequest request;
    private final LocalStoresResponseListener callback;

    public LocalStoresClientRequestReply(ServiceCallImpl serviceCall,
            LocalStoresRequest request, LocalStoresResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall serviceCall) throws IOException {
        this.serviceCall.setUnderlyingCall(serviceCall);
        DataOutputStream dos = (os instanceof DataOutputStream) ? ((DataOutputStream) os) : 
            new DataOutputStream(os);
        LocalStoresRequestDefaultEncoder encoder = new LocalStoresRequestDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        // Base-class handling runs before this class reads anything from the stream.
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        // An error reply ends with error only; allDataReceived is skipped.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            // The decoder, given no streaming listener, returns the complete LocalStoresResponse.
            LocalStoresResponse o = new LocalStoresResponseDefaultDecoder().decode(dis, null);
            // The call is flagged fully received before the listener sees the result.
            this.serviceCall.allDataReceived();
            callback.completed(o, this.serviceCall);
        }
    }

}
