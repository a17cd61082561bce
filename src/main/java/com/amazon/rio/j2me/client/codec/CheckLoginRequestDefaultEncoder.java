/*
 * Encodes a login check with two optional fields, each preceded by a boolean that is true when the
 * field is null. The device name is written as a string, and the notification target is written by
 * NotificationTargetDefaultEncoder. With both fields null, the output is just two true booleans.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CheckLoginRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class CheckLoginRequestDefaultEncoder implements Encoder<CheckLoginRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final CheckLoginRequest value, final DataOutputStream outputStream) throws IOException {
        final boolean isOneClickDeviceNameNull = (value.getOneClickDeviceName() == null);
        outputStream.writeBoolean(isOneClickDeviceNameNull);
        if (!isOneClickDeviceNameNull) {
            DefaultEncoder.getStringInstance().encode(value.getOneClickDeviceName(), outputStream);
        }

        final boolean isNotificationTargetNull = (value.getNotificationTarget() == null);
        outputStream.writeBoolean(isNotificationTargetNull);
        if (!isNotificationTargetNull) {
            new NotificationTargetDefaultEncoder().encode(value.getNotificationTarget(), outputStream);
        }
    }

}
