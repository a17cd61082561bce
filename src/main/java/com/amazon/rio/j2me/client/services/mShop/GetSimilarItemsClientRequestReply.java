/*
 * Runs a GetSimilarItems call whose reply is streamed piece by piece rather than built whole.
 * produceRequestData encodes the request, and consumeReply hands the decoder this object as its
 * StreamedResponseListener. As parts of the reply arrive, the decoder calls
 * aboutToReceiveArrayOfSize and receivedObject. receivedObject then maps each part, by its field
 * position, to the matching listener callback. An empty position marks the end of the record,
 * which finishes the call.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SimilarItemsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SimilarItemsResponseDefaultDecoder;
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

/**
 * 
 *         PURPOSE: Internal request/reply mapper from request/response to
 *         the internal request/response structure.
 */
public class GetSimilarItemsClientRequestReply extends BaseClientRequestReply
        implements
            StreamedResponseListener {
    private final SimilarItemsRequest request;
    private final GetSimilarItemsResponseListener callback;

    public GetSimilarItemsClientRequestReply(final ServiceCallImpl serviceCall,
            final SimilarItemsRequest request,
            final GetSimilarItemsResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Exposes the listener to the base class under the general ResponseListener type.
     */
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        // Links the transport call to the wrapper before any bytes are written, so every later
        // callback carries a wrapper tied to this transport call.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final SimilarItemsRequestDefaultEncoder encoder = new SimilarItemsRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        // An error reply is decoded as an ApplicationException and goes to error, and no streamed
        // callbacks follow it.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final SimilarItemsResponseDefaultDecoder deserializer = new SimilarItemsResponseDefaultDecoder();
            
            // Nothing is returned here. Results arrive through this object's
            // aboutToReceiveArrayOfSize and receivedObject while decode reads the stream.
            deserializer.decode(dis, this);
            
        }
    }

    /**
     * Forwards only the size and drops the array's position within the record, so this call alone
     * does not tell the listener which field the array belongs to.
     */
    public void aboutToReceiveArrayOfSize(int size, int[] position) {
        this.callback.aboutToReceiveArrayOfSize(size, this.serviceCall);
    }

    /**
     * position is the path from the top-level record to element. An empty array means the record
     * itself, position[0] is the field number, and position[1], when present, is the index within
     * a list field.
     */
    public void receivedObject(Object element, int[] position) {
        if (position.length < 1) {
            // Reaching the whole record means decoding has ended, so the call is marked received
            // before completed is invoked.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(this.serviceCall);
        } else {
            switch (position[0]) {
                case 0:
                    this.callback.receivedTotalCount((Integer)element, this.serviceCall);
                    break;
                case 1:
                    // For example, position {1, 4} delivers a similar item with index 4. A
                    // position of just {1} is ignored.
                    if (position.length > 1) {
                        this.callback.receivedSimilarItem((SearchResult)element, position[1], this.serviceCall);
                    }
                    break;
                case 2:
                    this.callback.receivedDatasetInfo((KeyValuePair)element, this.serviceCall);
                    break;
                default:
                    // Any field number other than 0, 1 or 2 stops decoding with an unchecked
                    // exception that names the field.
                    throw new RuntimeException("Unexpected field number " + position[0] + " for record of Rio type 'Similar_Items_Response'");
            }
            
        }
    }
}
