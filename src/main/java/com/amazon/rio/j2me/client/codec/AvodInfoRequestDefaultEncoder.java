/*
 * Encodes an AvodInfoRequest as the mandatory ASIN string with no flag, then an optional product
 * group id. The id is preceded by a boolean that is true when the id is null, and in that case
 * nothing further is written.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AvodInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AvodInfoRequestDefaultEncoder implements Encoder< AvodInfoRequest > 
{

    public void encode(AvodInfoRequest instance, DataOutputStream outputStream) 
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(instance.getAsin(), outputStream);
        {
            boolean nullVar = instance.getProductGroupId() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getProductGroupId(), outputStream);
            }
        }
    }

}
