/*
 * Decodes a funnel response holding one optional URL string. A leading true flag means no URL
 * follows, and the new object is returned with its url unset. The callback is ignored.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetFunnelResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class GetFunnelResponseDefaultDecoder implements Decoder<GetFunnelResponse> {

    public GetFunnelResponse decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        GetFunnelResponse object = new GetFunnelResponse();

        if (!dataInputStream.readBoolean()) {
            Decoder<String> UrlDecoder = DefaultDecoder.<String>getStringInstance();
            String urlValue = UrlDecoder.decode(dataInputStream, null);
            object.setUrl(urlValue);
        }
        return object;
    }

}
