package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.QueryDescriptor;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes the <code>QueryDescriptor</code> objects into <code>DataOutputStream</code>
 */
@SuppressWarnings({"boxing", "unchecked"})
public class QueryDescriptorDefaultEncoder implements Encoder<QueryDescriptor>
{

    /**
     * {@inheritDoc}
     *
     * @param value the object to be encoded
     * @param out the output stream of binary data
     * @throws IOException if error occurred during write to output stream
     */
    public void encode(QueryDescriptor value, DataOutputStream out) throws IOException
    {
        // Both fields are written with no presence flags, so a reader takes them unconditionally
        // in this same order.
        DefaultEncoder.getStringInstance().encode(value.getQueryType(), out);
        DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(value.getQueryData(), out);
    }
}
