/*
 * Encodes a claim code request as an optional cart id, preceded by a boolean that is true when the
 * id is null, followed by the mandatory claim code with no flag. A null cart id therefore writes
 * one true byte and then the claim code.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ApplyClaimCodeRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ApplyClaimCodeRequestDefaultEncoder
    implements Encoder< ApplyClaimCodeRequest > 
{
    
    public void encode(ApplyClaimCodeRequest instance, DataOutputStream outputStream) 
        throws IOException
    {
        {
            boolean nullVar = instance.getCartId() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getCartId(), outputStream);
            }
        }
        DefaultEncoder.getStringInstance().encode(instance.getClaimCode(), outputStream);
    }

}
