/*
 * Reads an update response made of one optional boolean. A leading false flag means a boolean
 * value follows, and that value is stored as the reset-registration setting.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangUpdateResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class KiangUpdateResponseDefaultDecoder
    implements Decoder<KiangUpdateResponse>
{
    public KiangUpdateResponse decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        KiangUpdateResponse kiangUpdateResponse = new KiangUpdateResponse();
        // A true flag consumes only one byte and leaves resetRegistration unset.
        if(!dis.readBoolean())
        {
            kiangUpdateResponse.setResetRegistration((Boolean)DefaultDecoder.getBooleanInstance().decode(dis, null));
        }
        return kiangUpdateResponse;
    }
}
