/*
 * Writes a register request by chaining nested encoders: application information, then instance
 * information, then an optional push information block. Unlike the application state, it carries
 * no install id or sequence number.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangRegisterRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangRegisterRequestDefaultEncoder
    implements Encoder<KiangRegisterRequest>
{
    public void encode(KiangRegisterRequest kiangRegisterRequest, DataOutputStream out)
        throws IOException
    {
        new KiangApplicationInformationDefaultEncoder().encode(kiangRegisterRequest.getApplicationInformation(), out);
        new KiangApplicationInstanceInformationDefaultEncoder().encode(kiangRegisterRequest.getApplicationInstanceInformation(), out);
        // True here means absent, and the push encoder runs only when false was written.
        boolean isPushInformationNull = kiangRegisterRequest.getPushInformation() == null;
        out.writeBoolean(isPushInformationNull);
        if(!isPushInformationNull)
        {
            new KiangPushInformationDefaultEncoder().encode(kiangRegisterRequest.getPushInformation(), out);
        }
    }
}
