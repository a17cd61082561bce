/*
 * Writes push information as two strings, provider first and secret second. No presence flag is
 * written before either string, so the reader expects two consecutive strings.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangPushInformation;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangPushInformationDefaultEncoder
    implements Encoder<KiangPushInformation>
{
    public void encode(KiangPushInformation kiangPushInformation, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(kiangPushInformation.getProvider(), out);
        DefaultEncoder.getStringInstance().encode(kiangPushInformation.getSecret(), out);
    }
}
