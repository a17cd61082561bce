package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpgradeRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Default encoder for {@link com.amazon.rio.j2me.client.services.mShop.UpgradeRequest} object.
 */
public class UpgradeRequestDefaultEncoder 
implements
    Encoder<UpgradeRequest> 
{
    /**
     * Neither argument is read, so a null request also encodes as zero bytes without error.
     */
    public void encode(UpgradeRequest value, DataOutputStream stream) throws IOException {
        // UpgradeRequest is empty object. Do not write anything to the stream.
    }
}
