/*
 * Writes an identify-user request as a required list of key-value pairs for device info, followed
 * by an optional second list for device native data.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.IdentifyUserWithSisRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class IdentifyUserWithSisRequestDefaultEncoder implements Encoder<IdentifyUserWithSisRequest> {

    public void encode(IdentifyUserWithSisRequest input, DataOutputStream out)
        throws IOException
    {
        // Device info has no presence flag, so the reader expects the list directly.
        DefaultEncoder.getArrayInstance(new KeyValuePairDefaultEncoder()).encode(input.getDeviceInfo(), out);
        if (input.getDeviceNativeData() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getArrayInstance(new KeyValuePairDefaultEncoder()).encode(input.getDeviceNativeData(), out);
        }
    }
}
