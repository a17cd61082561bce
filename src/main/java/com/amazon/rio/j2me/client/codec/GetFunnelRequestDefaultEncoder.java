/*
 * Encodes a GetFunnelRequest as zero bytes; encode never touches the stream.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetFunnelRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class GetFunnelRequestDefaultEncoder implements Encoder<GetFunnelRequest> {

    public void encode(GetFunnelRequest object, DataOutputStream dataOutputStream)
            throws IOException {
    }

}
