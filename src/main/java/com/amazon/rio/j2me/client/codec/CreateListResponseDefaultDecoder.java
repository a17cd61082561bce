/*
 * Decodes a CreateListResponse whose only content is a list object, read without a null flag by
 * ListListDefaultDecoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreateListResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CreateListResponse. 
 */
public class CreateListResponseDefaultDecoder implements Decoder<CreateListResponse> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CreateListResponse decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CreateListResponse obj = new CreateListResponse();

        // The nested decoder receives a null listener instead of strl.
        obj.setList(new com.amazon.rio.j2me.client.codec.ListListDefaultDecoder().decode(dis, null));

        return obj;
    }
}
