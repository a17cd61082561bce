/*
 * Encodes an app drawer list request as an empty body: encode writes no bytes at all.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AppDrawerListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

@SuppressWarnings("boxing")
public class AppDrawerListRequestDefaultEncoder
    implements Encoder< AppDrawerListRequest > 
{

    public void encode(AppDrawerListRequest instance, DataOutputStream outputStream) 
        throws IOException
    {
    }

}
