/*
 * Writes login credentials: the email and password as strings with no flag, then an optional
 * one-click device name and an optional notification target, each preceded by a flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LoginRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class LoginRequestDefaultEncoder
    implements Encoder<LoginRequest>
{
    public void encode(LoginRequest loginRequest, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(loginRequest.getEmail(), out);
        DefaultEncoder.getStringInstance().encode(loginRequest.getPassword(), out);
        // For each optional part, true is written when it is null and nothing follows; false is
        // followed by the value. A request with both parts absent therefore ends with two flag
        // bytes.
        boolean isOneClickDeviceNameNull = loginRequest.getOneClickDeviceName() == null;
        out.writeBoolean(isOneClickDeviceNameNull);
        if(!isOneClickDeviceNameNull)
        {
            DefaultEncoder.getStringInstance().encode(loginRequest.getOneClickDeviceName(), out);
        }
        boolean isNotificationTargetNull = loginRequest.getNotificationTarget() == null;
        out.writeBoolean(isNotificationTargetNull);
        if(!isNotificationTargetNull)
        {
            new NotificationTargetDefaultEncoder().encode(loginRequest.getNotificationTarget(), out);
        }
    }
}
