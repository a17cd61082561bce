/*
 * Reads a login response made of two optional parts, login data and a notification. Each part is
 * read by its own decoder only when the flag before it is false, so either part can be absent
 * independently.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LoginResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class LoginResponseDefaultDecoder
    implements Decoder<LoginResponse>
{
    public LoginResponse decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LoginResponse loginResponse = new LoginResponse();
        if(!dis.readBoolean())
        {
            loginResponse.setLoginData(new LoginDataDefaultDecoder().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            loginResponse.setNotification(new NotificationDefaultDecoder().decode(dis, null));
        }
        return loginResponse;
    }
}
