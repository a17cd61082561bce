/*
 * Sends a configured search request and passes the search results to a listener piece by piece as
 * they are decoded, not as one object. produceRequestData encodes the request. consumeReply checks
 * for an error reply and otherwise runs the search-results decoder with this object as its
 * streamed listener. The decoder then calls aboutToReceiveArrayOfSize and receivedObject, and
 * receivedObject maps each value's object path to the matching listener method. An empty path ends
 * the reply and triggers allDataReceived and completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ConfiguredSearchRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SearchResultsDefaultDecoder;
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

public class ConfiguredSearchClientRequestReply extends BaseClientRequestReply
        implements StreamedResponseListener {

    
    private final ConfiguredSearchRequest request;
    
    private final ConfiguredSearchResponseListener callback;

    public ConfiguredSearchClientRequestReply(
            ServiceCallImpl serviceCall, ConfiguredSearchRequest request,
            ConfiguredSearchResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    protected ResponseListener getCallback() {
        return callback;
    }

    
    /**
     * {@inheritDoc}
     */
    public void produceRequestData(OutputStream out, ServiceCall serviceCall) throws IOException {
        // Set before the request is encoded, so the base class's serviceCall holds this exchange's
        // transport call even if encoding throws.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        ConfiguredSearchRequestDefaultEncoder encoder = new ConfiguredSearchRequestDefaultEncoder();
        encoder.encode(request, dataOutputStream);
        
        
    }
     
    /**
     * {@inheritDoc}
     */
    public void consumeReply(InputStream in, ServiceCall serviceCall) throws IOException {
        
        super.consumeReply(in, serviceCall);
        
        DataInputStream dataInputStream;
        if (in instanceof DataInputStream) {
            dataInputStream = (DataInputStream) in;
        } else {
            dataInputStream = new DataInputStream(in);
        }

        
        // An error reply goes only to error; the streamed decoder is never started, so no partial
        // results or completed follow it.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        

            // Parse response data

            SearchResultsDefaultDecoder decoder = new SearchResultsDefaultDecoder();
            // The return value is not used. Results reach the listener through the callbacks
            // below, and allDataReceived is called from receivedObject rather than here.
            decoder.decode(dataInputStream, this);    

        }
        
    }
    
    
    /**
     * The object path is dropped, so the listener learns an array's size but not which of the
     * result, image or category arrays it belongs to.
     */
    public void aboutToReceiveArrayOfSize(int size, int[] objectPath) {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }
    
    public void receivedObject(Object value, int[] objectPath) {
        
        // An empty path stands for the record as a whole rather than one field, and this class
        // treats it as the end of the reply.
        if (objectPath.length < 1) {
        
            serviceCall.allDataReceived();
            
            callback.completed(serviceCall);
            
        } else {
            
            // The first path entry is the field number in the search-results record, and the
            // second, where present, is the element index in that field's array. For example, path
            // {1, 3} sends the value to receivedSearchResult with index 3, and {0} sends it to
            // receivedCounts.
            switch (objectPath[0]) {

                
                case 0: {

                    callback.receivedCounts((SearchResultsCounts)value, serviceCall);
    
                    break;
                }
                
                case 1: {

                    // A path of length one here is the array itself rather than one of its
                    // elements, so it is not forwarded; only single elements reach the listener.
                    if (objectPath.length > 1) {
                        callback.receivedSearchResult((SearchResult)value, objectPath[1], serviceCall);
                    }
    
                    break;
                }
                
                case 2: {

                    if (objectPath.length > 1) {
                        callback.receivedImage((byte[])value, objectPath[1], serviceCall);
                    }
    
                    break;
                }
                
                case 3: {

                    if (objectPath.length > 1) {
                        callback.receivedCategoryResult((CategoryResult)value, objectPath[1], serviceCall);
                    }
    
                    break;
                }
                
                case 4: {

                    callback.receivedQueryDescriptor((QueryDescriptor)value, serviceCall);
    
                    break;
                }
                
                // Any field number other than 0 to 4 throws an unchecked exception from this
                // callback, inside the decoder's decode call.
                default:
                    throw new RuntimeException("Unexpected field number " + objectPath[0] + " for record of Rio type 'Search_Results'");
            }
            
        }
        
    }
}
