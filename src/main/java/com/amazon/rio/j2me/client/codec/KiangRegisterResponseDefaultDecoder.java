/*
 * Reads a register response in the order the server wrote it: a required install id string, then a
 * flag that is followed by the secret string when it is false. When the flag is true, the secret
 * setter is never called and the field keeps the new object's default.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangRegisterResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class KiangRegisterResponseDefaultDecoder
    implements Decoder<KiangRegisterResponse>
{
    public KiangRegisterResponse decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        KiangRegisterResponse kiangRegisterResponse = new KiangRegisterResponse();
        kiangRegisterResponse.setApplicationInstallId((String)DefaultDecoder.getStringInstance().decode(dis, null));
        if(!dis.readBoolean())
        {
            kiangRegisterResponse.setSecret((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        return kiangRegisterResponse;
    }
}
