/*
 * Writes a NotificationTarget as destination and application id strings, followed by its int type,
 * which is boxed into an Integer and written by the enum encoder rather than the integer encoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.NotificationTarget;

import java.io.DataOutputStream;
import java.io.IOException;

public class NotificationTargetDefaultEncoder implements Encoder<NotificationTarget> {
    public void encode(NotificationTarget object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getDestination(), out);// _Destination_0_;
        DefaultEncoder.getStringInstance().encode(object.getApplicationId(), out);// _ApplicationId_1_;
        DefaultEncoder.getEnumInstance(4).encode(new Integer(object.getType()), out);// _Type_2_;
    }
}
