/*
 * Sends an offer listings request and streams the reply to an OfferListingsResponseListener piece
 * by piece, instead of handing over one decoded object. produceRequestData encodes the request.
 * consumeReply either reports an error or passes this object to the decoder as its
 * StreamedResponseListener. The decoder then calls aboutToReceiveArrayOfSize and receivedObject as
 * it reads. receivedObject turns each field index path into a typed listener call, and a
 * zero-length path marks the end of the record and completes the call.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.OfferListingsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.OfferListingsResponseDefaultDecoder;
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

public class OfferListingsClientRequestReply
    extends BaseClientRequestReply
    implements StreamedResponseListener
{
    private final OfferListingsRequest request;

    private final OfferListingsResponseListener callback;

    public OfferListingsClientRequestReply(ServiceCallImpl serviceCall, OfferListingsRequest request, OfferListingsResponseListener callback)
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
        // Attaches the transport's call before encoding begins.
        serviceCall.setUnderlyingCall(underlyingCall);
        // Avoids double-wrapping a stream that is already a DataOutputStream.
        DataOutputStream dos = (output instanceof DataOutputStream) ? 
            (DataOutputStream) output : new DataOutputStream(output);
        
        new OfferListingsRequestDefaultEncoder().encode(request, dos);
    }

    public void consumeReply(InputStream input, ServiceCall underlyingCall) throws IOException
    {
        super.consumeReply(input, underlyingCall);
        DataInputStream dis = (input instanceof DataInputStream) ? (DataInputStream) input : new DataInputStream(input);
        // Asks the shared decoder whether the reply is an error before streaming starts.
        if (DefaultDecoder.isErrorResponse(dis))
        {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, serviceCall);
        }
        else
        {
            // No object is returned here; the result reaches the listener only through the
            // callbacks below, and completion happens there.
            new OfferListingsResponseDefaultDecoder().decode(dis, this);
        }
    }
    
    /**
     * Forwards only the size. The field path is dropped, so the listener cannot tell which array
     * is about to be sent.
     */
    public void aboutToReceiveArrayOfSize(int size, int[] fieldIndex)
    {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }
    
    public void receivedObject(Object object, int[] fieldIndex)
    {
        // An empty path is the decoder reporting the whole record, so the call is marked fully
        // received and then completed.
        if (fieldIndex.length < 1)
        {
            serviceCall.allDataReceived();
            callback.completed(serviceCall);
        }
        else
        {
            // The first index names the record field: 0 for the PrimeOneClickStatus, 1 for the
            // offer listing array.
            switch (fieldIndex[0])
            {
                case 0:
                    callback.receivedPrimeOneClickStatus((PrimeOneClickStatus) object, serviceCall);
                    break;
                case 1:
                    // A path such as {1, 3} means element 3 of the listings, passed on as
                    // receivedOfferListing(listing, 3, call). A path of just {1} carries no
                    // element position and is ignored.
                    if (fieldIndex.length > 1)
                    {
                        callback.receivedOfferListing((OfferListing) object, fieldIndex[1], serviceCall);
                    }
                    break;
                default:
                    // Any other field number aborts decoding with an unchecked exception that
                    // names the field.
                    throw new RuntimeException("Unexpected field number " + fieldIndex[0]
                        + " for record of Rio type 'Offer_Listings_Response'");
            }
        }
    }
}
