/*
 * Writes an application state: the install id string, the sequence number, the nested application
 * information and instance information, then optional push information behind a null flag. Each
 * nested value goes through a fresh encoder instance, and the write order sets the layout the peer
 * parses.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangApplicationState;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangApplicationStateDefaultEncoder
    implements Encoder<KiangApplicationState>
{
    public void encode(KiangApplicationState kiangApplicationState, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(kiangApplicationState.getApplicationInstallId(), out);
        // The primitive sequence number is boxed because the integer encoder takes an Integer. The
        // bounds given span the whole 32-bit int range, from Integer.MIN_VALUE to
        // Integer.MAX_VALUE.
        DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(new Integer(kiangApplicationState.getSequenceNumber()), out);
        new KiangApplicationInformationDefaultEncoder().encode(kiangApplicationState.getApplicationInformation(), out);
        new KiangApplicationInstanceInformationDefaultEncoder().encode(kiangApplicationState.getApplicationInstanceInformation(), out);
        boolean isPushInformationNull = kiangApplicationState.getPushInformation() == null;
        out.writeBoolean(isPushInformationNull);
        if(!isPushInformationNull)
        {
            new KiangPushInformationDefaultEncoder().encode(kiangApplicationState.getPushInformation(), out);
        }
    }
}
