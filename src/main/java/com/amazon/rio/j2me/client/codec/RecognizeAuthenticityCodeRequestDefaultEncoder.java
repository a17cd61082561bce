package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RecognizeAuthenticityCodeRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes the <code>RecognizeAuthenticityCodeRequest</code> objects into <code>DataOutputStream</code>
 */
@SuppressWarnings({"boxing", "unchecked"})
public class RecognizeAuthenticityCodeRequestDefaultEncoder implements Encoder<RecognizeAuthenticityCodeRequest>
{

    /**
     * {@inheritDoc}
     *
     * @param value the object to be encoded
     * @param out the output stream of binary data
     * @throws IOException if error occurred during write to output stream
     */
    public void encode(RecognizeAuthenticityCodeRequest value, DataOutputStream out) throws IOException
    {
        // The code is the only field. It is required and written with no presence flag.
        DefaultEncoder.getStringInstance().encode(value.getCode(), out);
    }
}
