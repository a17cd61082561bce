/*
 * Encodes a shovelers request that holds one optional shoveler selection string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetShovelersRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetShovelersRequest default encoder.
 */
public class GetShovelersRequestDefaultEncoder implements Encoder<GetShovelersRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetShovelersRequest in, DataOutputStream out) throws IOException {
        // When the selection is null, this writes true and stops. Otherwise it writes false
        // followed by the string, so an empty request is a single boolean byte.
        out.writeBoolean(in.getShovelerSelection() == null);
        if (in.getShovelerSelection() != null) {
            DefaultEncoder.getStringInstance().encode(in.getShovelerSelection(), out);
        }
    }
}
