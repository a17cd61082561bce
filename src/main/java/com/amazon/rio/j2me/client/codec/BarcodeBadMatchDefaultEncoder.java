/*
 * Encodes a BarcodeBadMatch in three parts. First comes the barcode string with no flag, then an
 * optional barcode type behind a boolean that is true when the type is null. Last comes the ASIN
 * list as a mandatory string array with no flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BarcodeBadMatch;

import java.io.DataOutputStream;
import java.io.IOException;

@SuppressWarnings("unchecked")
public class BarcodeBadMatchDefaultEncoder implements Encoder< BarcodeBadMatch > 
{

    public void encode(BarcodeBadMatch instance, DataOutputStream outputStream) 
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(instance.getBarcode(), outputStream);
        {
            boolean nullVar = instance.getBarcodeType() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getBarcodeType(), outputStream);
            }
        }
        DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getAsins(), outputStream);
    }

}
