/*
 * Produces an empty UpdateListResponse without reading any bytes from the stream, because this
 * response has no fields on the wire.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpdateListResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.UpdateListResponse} object.
 */
public class UpdateListResponseDefaultDecoder 
implements 
    Decoder<UpdateListResponse> 
{
    public UpdateListResponse decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        UpdateListResponse entity = new UpdateListResponse();
        // The stream position is unchanged when this returns.
        return entity;
    }
}
