/*
 * Sends a search-suggestions request and delivers the reply as a single decoded object rather than
 * field by field. produceRequestData records the transport call on the inherited serviceCall and
 * encodes the request. consumeReply reads the reply and either reports an ApplicationException to
 * callback.error or decodes the whole SearchSuggestionsResponse and passes it to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SearchSuggestionsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SearchSuggestionsResponseDefaultDecoder;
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

public class SearchSuggestionsClientRequestReply extends BaseClientRequestReply {
    private final SearchSuggestionsRequest request;
    private final SearchSuggestionsResponseListener callback;

    public SearchSuggestionsClientRequestReply(ServiceCallImpl serviceCall,
        SearchSuggestionsRequest request, SearchSuggestionsResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return this.callback;
    }

    public void produceRequestData(OutputStream out, ServiceCall underlyingCall)
        throws IOException {
        // The transport call is stored on serviceCall before the request is written.
        serviceCall.setUnderlyingCall(underlyingCall);
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SearchSuggestionsRequestDefaultEncoder()).encode(request, dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        super.consumeReply(replyStream, underlyingCall);

        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // On an error reply only callback.error is called, and the response decoder never runs.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            // The decoder gets null where the streaming replies pass a field listener, and it
            // returns the complete response.
            SearchSuggestionsResponse response = (new SearchSuggestionsResponseDefaultDecoder()).decode(dataStream,
                null);
            // The call is marked fully received before the listener gets the response.
            serviceCall.allDataReceived();
            callback.completed(response, serviceCall);
        }
    }
}
