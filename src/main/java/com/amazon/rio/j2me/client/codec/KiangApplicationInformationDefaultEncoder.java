/*
 * Serializes application information onto a DataOutputStream in a fixed sequence. Six strings are
 * written without any presence flag, then an optional associate tag, then the nested device unique
 * id through its own encoder. The field order is the wire layout, so the reading side must consume
 * the fields in exactly this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangApplicationInformation;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangApplicationInformationDefaultEncoder
    implements Encoder<KiangApplicationInformation>
{
    public void encode(KiangApplicationInformation kiangApplicationInformation, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getUbid(), out);
        DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getHardwareIdentifier(), out);
        DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getOsIdentifier(), out);
        DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getOsVersion(), out);
        DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getApplicationIdentifier(), out);
        DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getApplicationVersion(), out);
        // The flag is written as true when the tag is null. A reader therefore sees either true
        // alone, or false followed by the tag string.
        boolean isAssociateTagNull = kiangApplicationInformation.getAssociateTag() == null;
        out.writeBoolean(isAssociateTagNull);
        if(!isAssociateTagNull)
        {
            DefaultEncoder.getStringInstance().encode(kiangApplicationInformation.getAssociateTag(), out);
        }
        new KiangDeviceUniqueIdDefaultEncoder().encode(kiangApplicationInformation.getDeviceUniqueId(), out);
    }
}
