/*
 * Encodes a RedeemDealRequest and streams the reply, passing each decoded Deal to the listener.
 * consumeReply sends an error reply to error; otherwise the decoder calls receivedObject on this
 * object. Field number 0 carries a Deal, an empty field list marks the end and triggers completed,
 * and any other field number throws.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.RedeemDealRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.RedeemDealResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.StreamedResponseListener;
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

public class RedeemDealClientRequestReply extends BaseClientRequestReply
        implements StreamedResponseListener {
    /**
     * Request body, written once by produceRequestData.
     */
    private final RedeemDealRequest request;
    private final RedeemDealResponseListener callback;

    public RedeemDealClientRequestReply(ServiceCallImpl serviceCall,
            RedeemDealRequest request, RedeemDealResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    /**
     * Binds serviceCall to the transport call, then encodes the request onto the stream.
     */
    public void produceRequestData(OutputStream os,
            ServiceCall underlyingServiceCall) throws IOException {
        serviceCall.setUnderlyingCall(underlyingServiceCall);

        DataOutputStream dos = (os instanceof DataOutputStream) ? (DataOutputStream) os
                : new DataOutputStream(os);

                (new RedeemDealRequestDefaultEncoder()).encode(request, dos);
    }

    /**
     * Runs the base class handling before reading the error check or the streamed records.
     */
    public void consumeReply(InputStream is, ServiceCall underlyingCall)
            throws IOException {
        super.consumeReply(is, underlyingCall);

        DataInputStream dis = (is instanceof DataInputStream) ? (DataInputStream) is
                : new DataInputStream(is);

        // On an error reply the listener gets error only, and no deals are decoded.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, this.serviceCall);
        }
        else {
                        (new RedeemDealResponseDefaultDecoder()).decode(dis, this);
        }
    }

    
    public void receivedObject(Object object, int[] fieldList) {
        // An empty field list is the end signal: the call is marked as fully received and
        // completed follows.
        if (fieldList.length < 1) {
            serviceCall.allDataReceived();
            callback.completed(this.serviceCall);
        }
        else {
                        // Field 0 is the only accepted field and is cast to Deal; for example,
                        // field 0 gives receivedDeal.
                        if (fieldList[0] == 0) {                callback.receivedDeal((Deal) object, this.serviceCall);
            }
            else {
                // Any other field number, for example 2, stops decoding with a RuntimeException
                // that names that number.
                throw new RuntimeException("Unexpected field number "
                        + fieldList[0] + " for record of Rio type "
                        + "'Redeem_Deal_Response'");
            }
        }
    }
    
    /**
     * Array size notices are dropped, because the deal listener has no size callback.
     */
    public void aboutToReceiveArrayOfSize(int size, int[] fieldList) {
                        }
}
