/*
 * Decodes UpgradeInfo from four optional fields in a fixed order: a critical Boolean, then the
 * message, unique id and new version strings. Each field is preceded by a boolean that is true
 * when the value is absent. The value itself is read only after a false flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpgradeInfo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.UpgradeInfo} object.
 */
public class UpgradeInfoDefaultDecoder 
implements 
    Decoder<UpgradeInfo> 
{
    public UpgradeInfo decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        UpgradeInfo entity = new UpgradeInfo();
        boolean isNull;
        // critical
        isNull = stream.readBoolean();
        if (!isNull) {
            // The Boolean decoder is called only after a false flag. When the flag is true, the
            // next byte is already the message's null flag.
            entity.setCritical((java.lang.Boolean) (DefaultDecoder.getBooleanInstance().decode(stream, null)));
        }
        // message
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setMessage((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // uniqueId
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setUniqueId((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // newVersion
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setNewVersion((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        return entity;
    }
}
