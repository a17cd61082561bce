/*
 * Writes a device event as two strings, name then value; unlike the optional fields in the other
 * encoders, neither is preceded by a null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.DeviceEvent;

import java.io.DataOutputStream;
import java.io.IOException;

public class DeviceEventDefaultEncoder implements Encoder<DeviceEvent> {

    public void encode(DeviceEvent object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<String> NameEncoder = DefaultEncoder.<String>getStringInstance();
        NameEncoder.encode(object.getName(), dataOutputStream);
        Encoder<String> ValueEncoder = DefaultEncoder.<String>getStringInstance();
        ValueEncoder.encode(object.getValue(), dataOutputStream);
    }

}
