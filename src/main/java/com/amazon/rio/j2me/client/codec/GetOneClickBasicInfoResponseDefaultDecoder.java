/*
 * Reads a one-click basic info response made of two optional strings, full name and then city,
 * each guarded by a leading boolean flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetOneClickBasicInfoResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  GetOneClickBasicInfoResponse default decoder.
 */
public class GetOneClickBasicInfoResponseDefaultDecoder implements Decoder<GetOneClickBasicInfoResponse> {

    /**
     *  decode.
     */
    @Override
    public GetOneClickBasicInfoResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GetOneClickBasicInfoResponse out = new GetOneClickBasicInfoResponse();
        // The flag reads true when the field was absent. A string follows only when it reads
        // false, so swapping these two blocks would misread the stream.
        if (!in.readBoolean()) {
            out.setFullName((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setCity((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return out;
    }
}
