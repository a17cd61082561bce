/*
 * Sends a login check request and delivers the decoded LoginResponse to a
 * CheckLoginResponseListener in one callback. produceRequestData records the transport call and
 * encodes the request. consumeReply then reads the reply and passes the listener either the
 * decoded application error or the login response.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CheckLoginRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.LoginResponseDefaultDecoder;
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

public class CheckLoginClientRequestReply extends BaseClientRequestReply {

    private final CheckLoginRequest request;

    private final CheckLoginResponseListener callback;

    public CheckLoginClientRequestReply(ServiceCallImpl impl, 
            CheckLoginRequest request, 
            CheckLoginResponseListener callback) {
        super(impl);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        serviceCall.setUnderlyingCall(call);
        // Reuses an existing DataOutputStream; any other stream is wrapped so the encoder can
        // write typed values.
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
        CheckLoginRequestDefaultEncoder encoder = new CheckLoginRequestDefaultEncoder();
        encoder.encode(request, dataStream);
    }

    public void consumeReply(InputStream in, ServiceCall call) throws IOException {
        // The base class gets the reply stream first, before any decoding here.
        super.consumeReply(in, call);
        DataInputStream dataStream;
        if (in instanceof DataInputStream) {
            dataStream = (DataInputStream) in;
        } else {
            dataStream = new DataInputStream(in);
        }
        // Each reply leads to either callback.error or completed, not both.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            LoginResponseDefaultDecoder decoder = new LoginResponseDefaultDecoder();
            // Decodes the whole response at once with no streaming listener. It then marks the
            // call fully received, so that is done before the listener sees the result.
            LoginResponse result = decoder.decode(dataStream, null);
            serviceCall.allDataReceived();
            callback.completed(result, serviceCall);
        }
    }
}
