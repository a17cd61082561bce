/*
 * Decodes an UpgradeResponse whose single field, upgradeInfo, is optional. A boolean flag is read
 * first, and only when it is false does UpgradeInfoDefaultDecoder read the nested fields.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpgradeResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.UpgradeResponse} object.
 */
public class UpgradeResponseDefaultDecoder 
implements 
    Decoder<UpgradeResponse> 
{
    public UpgradeResponse decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        UpgradeResponse entity = new UpgradeResponse();
        // upgradeInfo
        boolean isNull = stream.readBoolean();
        if (!isNull) {
            // The nested decoder is given null as its listener, just as every other nested decode
            // in this package is.
            entity.setUpgradeInfo((com.amazon.rio.j2me.client.services.mShop.UpgradeInfo)(new UpgradeInfoDefaultDecoder().decode(stream, null)));
        }
        return entity;
    }
}
