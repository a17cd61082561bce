/*
 * Sends a trade-in list modification and delivers the reply to a
 * ModifyTradeInListResponseListener. The reply is decoded with the same GetTradeInListResponse
 * decoder used for reading a trade-in list, so the listener gets the list as it stands after the
 * change. produceRequestData encodes the TradeInListModifyRequest. consumeReply reads the answer
 * and ends in either error or completed on the listener fixed at construction.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GetTradeInListResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.TradeInListModifyRequestDefaultEncoder;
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

public class ModifyTradeInListClientRequestReply
    extends BaseClientRequestReply
{
    private final TradeInListModifyRequest request;

    private final ModifyTradeInListResponseListener callback;

    public ModifyTradeInListClientRequestReply(ServiceCallImpl serviceCall, TradeInListModifyRequest request, ModifyTradeInListResponseListener callback)
    {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback()
    {
        return callback;
    }

    public void produceRequestData(OutputStream output, ServiceCall underlyingCall) throws IOException
    {
        // Attaching the transport's call precedes encoding, so it happens even if encoding throws.
        serviceCall.setUnderlyingCall(underlyingCall);
        // Avoids putting a second DataOutputStream around one the transport already passed in.
        DataOutputStream dos = (output instanceof DataOutputStream) ? 
            (DataOutputStream) output : new DataOutputStream(output);
        
        new TradeInListModifyRequestDefaultEncoder().encode(request, dos);
    }

    public void consumeReply(InputStream input, ServiceCall underlyingCall) throws IOException
    {
        super.consumeReply(input, underlyingCall);
        DataInputStream dis = (input instanceof DataInputStream) ? (DataInputStream) input : new DataInputStream(input);
        // The shared decoder decides from the stream whether this is an error reply.
        if (DefaultDecoder.isErrorResponse(dis))
        {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, serviceCall);
        }
        else
        {
            // A null streaming listener makes the decoder return one finished object. The call is
            // marked fully received before completed runs, and only on this branch.
            GetTradeInListResponse response = new GetTradeInListResponseDefaultDecoder().decode(dis, null);
            serviceCall.allDataReceived();
            callback.completed(response, serviceCall);
        }
    }
}
