/*
 * Writes a logout request whose only content is an optional notification target. A null target
 * writes one true byte; otherwise false is written, followed by the encoded target.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LogoutRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class LogoutRequestDefaultEncoder
    implements Encoder<LogoutRequest>
{
    public void encode(LogoutRequest logoutRequest, DataOutputStream out)
        throws IOException
    {
        boolean isNotificationTargetNull = logoutRequest.getNotificationTarget() == null;
        out.writeBoolean(isNotificationTargetNull);
        if(!isNotificationTargetNull)
        {
            new NotificationTargetDefaultEncoder().encode(logoutRequest.getNotificationTarget(), out);
        }
    }
}
