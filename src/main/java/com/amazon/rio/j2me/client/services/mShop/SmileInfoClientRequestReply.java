/*
 * Performs one smile-info service call. produceRequestData attaches the transport call and encodes
 * the SmileInfoRequest. consumeReply decodes the reply and reports it to the listener held since
 * construction. A reply flagged as an error is decoded into an ApplicationException and passed to
 * error. Any other reply is decoded as a SmileInfoResponse and passed to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SmileInfoRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SmileInfoResponseDefaultDecoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SmileInfoClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * Encoded once in produceRequestData. The listener below gets the outcome in consumeReply.
     */
    private final SmileInfoRequest request;
    private final SmileInfoResponseListener callback;

    public SmileInfoClientRequestReply(final ServiceCallImpl call, final SmileInfoRequest request,
        final SmileInfoResponseListener callback)
    {
        super(call);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback()
    {
        return callback;
    }

    @Override
    public void produceRequestData(final OutputStream os, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        serviceCall.setUnderlyingCall(underlyingCall);
        // An existing DataOutputStream is reused, and any other stream is wrapped.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new SmileInfoRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // Superclass handling precedes the error check.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // One listener method per reply. Success decodes, then calls allDataReceived, then
        // completed. The error branch calls neither of the last two.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final SmileInfoResponse responseObject = new SmileInfoResponseDefaultDecoder().decode(data, null);
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
