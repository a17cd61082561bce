/*
 * Reads login data: a required prime one-click status through its decoder and a required full
 * name, then four optional fields, each behind a presence flag. The date field is decoded by the
 * date decoder. The field order mirrors the server's layout, so reordering any read corrupts every
 * read after it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LoginData;

import java.io.DataInputStream;
import java.io.IOException;

public class LoginDataDefaultDecoder
    implements Decoder<LoginData>
{
    public LoginData decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LoginData loginData = new LoginData();
        // The status structure is read first, with no flag in front of it.
        loginData.setPrimeOneClickStatus(new PrimeOneClickStatusDefaultDecoder().decode(dis, null));
        loginData.setFullName((String)DefaultDecoder.getStringInstance().decode(dis, null));
        if(!dis.readBoolean())
        {
            loginData.setGivenName((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            loginData.setDob(new DateDefaultDecoder().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            loginData.setIsPrimeFunnelEligible((Boolean)DefaultDecoder.getBooleanInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            loginData.setPrimeFunnelUrl((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        return loginData;
    }
}
