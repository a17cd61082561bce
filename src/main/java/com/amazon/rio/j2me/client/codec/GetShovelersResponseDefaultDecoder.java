/*
 * Decodes a shovelers response whose single optional field is a list of home shovelers.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetShovelersResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GetShovelersResponse default decoder.
 */
public class GetShovelersResponseDefaultDecoder implements Decoder<GetShovelersResponse> {

    /**
     *  decode.
     */
    @Override
    public GetShovelersResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GetShovelersResponse out = new GetShovelersResponse();
        // When the flag reads true the list was absent and setShovelers is never called. Otherwise
        // the array decoder reads the list, using the home shoveler decoder for each element.
        if (!in.readBoolean()) {
            out.setShovelers((List) DefaultDecoder.getArrayInstance(new HomeShovelerDefaultDecoder()).decode(in, null));
        }
        return out;
    }
}
