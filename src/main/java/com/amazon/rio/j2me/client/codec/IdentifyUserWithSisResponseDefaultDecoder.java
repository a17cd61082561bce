/*
 * Reads a response holding a single required boolean, stored as calledSisSuccessfully. No presence
 * flag comes before it, and nothing else is read from the stream.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.IdentifyUserWithSisResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class IdentifyUserWithSisResponseDefaultDecoder implements Decoder<IdentifyUserWithSisResponse> {

    public IdentifyUserWithSisResponse decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        IdentifyUserWithSisResponse result = new IdentifyUserWithSisResponse();
        result.setCalledSisSuccessfully((Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
        return result;
    }
}
