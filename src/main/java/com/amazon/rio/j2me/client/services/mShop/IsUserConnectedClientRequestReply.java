/*
 * Asks the service whether the user is connected, sending a SocialNetworkingRequest and reading a
 * single Boolean back. produceRequestData encodes the request after tying the transport call to
 * the shared ServiceCallImpl. consumeReply then reports either a decoded ApplicationException
 * through error or the Boolean through completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SocialNetworkingRequestDefaultEncoder;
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

public class IsUserConnectedClientRequestReply extends BaseClientRequestReply {

    private final SocialNetworkingRequest request;
    private final IsUserConnectedResponseListener callback;

    public IsUserConnectedClientRequestReply(ServiceCallImpl serviceCall,
            SocialNetworkingRequest request, IsUserConnectedResponseListener callback) {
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
        SocialNetworkingRequestDefaultEncoder encoder = new SocialNetworkingRequestDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        // Error replies carry an ApplicationException instead of a Boolean; the listener then gets
        // no completed call.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            // The Boolean decoder comes from DefaultDecoder rather than a dedicated class and is
            // given no streaming listener; its result is cast to match the completed signature.
            Boolean o = (Boolean) DefaultDecoder.getBooleanInstance().decode(dis, null);
            // allDataReceived precedes completed, so the call already counts as finished when the
            // listener runs.
            this.serviceCall.allDataReceived();
            callback.completed(o, this.serviceCall);
        }
    }

}
