/*
 * Reads a HyperText: optional text and attributes, each after a boolean flag that is true when
 * absent, then a required line-break boolean.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HyperText;

import java.io.DataInputStream;
import java.io.IOException;

public class HyperTextDefaultDecoder implements Decoder<HyperText> {

    public HyperText decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        HyperText result = new HyperText();
        if (!in.readBoolean()) {
            result.setText((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setAttributes(new TextAttributesDefaultDecoder().decode(in, null));
        }
        // The line break has no presence flag, so it is always read and always set.
        result.setLineBreak((Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
        return result;
    }
}
