/*
 * Reads a logout response that holds only an optional failure message. A false flag means the
 * message string follows, while true consumes one byte and leaves the message unset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LogoutResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class LogoutResponseDefaultDecoder
    implements Decoder<LogoutResponse>
{
    public LogoutResponse decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LogoutResponse logoutResponse = new LogoutResponse();
        if(!dis.readBoolean())
        {
            logoutResponse.setFailureMessage((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        return logoutResponse;
    }
}
