package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RateRecsResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decodes the <code>DataInputStream</code> object into <code>RateRecsResponse</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class RateRecsResponseDefaultDecoder implements Decoder<RateRecsResponse>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return RateRecsResponse object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public RateRecsResponse decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Nothing is read from the stream. This response has no fields on the wire, so the stream
        // position is left unchanged.
        RateRecsResponse rateRecsResponse = new RateRecsResponse();
        return rateRecsResponse;
    }


}
