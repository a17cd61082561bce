/*
 * Encodes an AppDrawerPromoRequest as its page id alone, written with the string encoder and no
 * null flag, so the reader expects the string immediately.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AppDrawerPromoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

@SuppressWarnings("boxing")
public class AppDrawerPromoRequestDefaultEncoder
    implements Encoder< AppDrawerPromoRequest > 
{

    public void encode(AppDrawerPromoRequest instance, DataOutputStream outputStream) 
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(instance.getPageId(), outputStream);
    }

}
