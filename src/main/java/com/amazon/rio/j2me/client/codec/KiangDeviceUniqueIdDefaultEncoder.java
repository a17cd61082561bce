/*
 * Writes a device unique id as two strings, type first and value second. A null id object throws
 * NullPointerException at the first getter, before anything is written.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangDeviceUniqueId;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangDeviceUniqueIdDefaultEncoder
    implements Encoder<KiangDeviceUniqueId>
{
    public void encode(KiangDeviceUniqueId kiangDeviceUniqueId, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(kiangDeviceUniqueId.getType(), out);
        DefaultEncoder.getStringInstance().encode(kiangDeviceUniqueId.getValue(), out);
    }
}
