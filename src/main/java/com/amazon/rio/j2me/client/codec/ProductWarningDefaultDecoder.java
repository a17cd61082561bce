package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ProductWarning;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decodes the <code>DataInputStream</code> object into <code>ProductWarning</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class ProductWarningDefaultDecoder implements Decoder<ProductWarning>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return ProductWarning object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public ProductWarning decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Fields are read in wire order. Each optional field is preceded by a flag that is true
        // when the value is absent, and then its setter is never called.
        ProductWarning productWarning = new ProductWarning();
        if(!in.readBoolean())
        {
        Object decodedValue0 = DefaultDecoder.getStringInstance().decode(in, null);
            productWarning.setHeader((String)decodedValue0);
        }
        if(!in.readBoolean())
        {
        Object decodedValue1 = DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(in, null);
            productWarning.setHeaderColor((Integer)decodedValue1);
        }
        if(!in.readBoolean())
        {
        Object decodedValue2 = DefaultDecoder.getStringInstance().decode(in, null);
            productWarning.setMessage((String)decodedValue2);
        }
        // prominent is required, so no flag precedes it.
        Object decodedValue3 = DefaultDecoder.getBooleanInstance().decode(in, null);
            productWarning.setProminent((Boolean)decodedValue3);
        if(!in.readBoolean())
        {
        Object decodedValue4 = DefaultDecoder.getStringInstance().decode(in, null);
            productWarning.setUrl((String)decodedValue4);
        }
        if(!in.readBoolean())
        {
        Object decodedValue5 = DefaultDecoder.getStringInstance().decode(in, null);
            productWarning.setImageUrl((String)decodedValue5);
        }
        if(!in.readBoolean())
        {
        // The icon is taken as raw bytes.
        Object decodedValue6 = DefaultDecoder.getOctetArrayInstance().decode(in, null);
            productWarning.setIcon((byte[])decodedValue6);
        }
        return productWarning;
    }


}
