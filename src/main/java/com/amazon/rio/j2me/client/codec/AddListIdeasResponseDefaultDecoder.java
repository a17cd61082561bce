/*
 * Builds an empty AddListIdeasResponse without reading any bytes, so the stream is left where it
 * was.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AddListIdeasResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class AddListIdeasResponseDefaultDecoder implements Decoder<AddListIdeasResponse> {
    public AddListIdeasResponse decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        // The listener argument is not used.
        AddListIdeasResponse result = new AddListIdeasResponse();
        
        return result;
    }
}
