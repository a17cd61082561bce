/*
 * Encodes a group request as just its group id string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GroupRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GroupRequest default encoder.
 */
public class GroupRequestDefaultEncoder implements Encoder<GroupRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GroupRequest in, DataOutputStream out) throws IOException {
        // The id is written with no null flag before it, so it is treated as required.
        DefaultEncoder.getStringInstance().encode(in.getGroupId(), out);
    }
}
