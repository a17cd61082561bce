package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.QueryDescriptor;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Decodes the <code>DataInputStream</code> object into <code>QueryDescriptor</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class QueryDescriptorDefaultDecoder implements Decoder<QueryDescriptor>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return QueryDescriptor object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public QueryDescriptor decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Both fields are required and have no presence flags: the query type string, then a
        // string array. The order matches the encoder.
        QueryDescriptor queryDescriptor = new QueryDescriptor();
        Object decodedValue0 = DefaultDecoder.getStringInstance().decode(in, null);
            queryDescriptor.setQueryType((String)decodedValue0);
        Object decodedValue1 = DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, null);
            queryDescriptor.setQueryData((List)decodedValue1);
        return queryDescriptor;
    }


}
