/*
 * Writes a HyperText in the layout its decoder reads: flagged text, flagged attributes, then an
 * unflagged line-break boolean.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HyperText;

import java.io.DataOutputStream;
import java.io.IOException;

public class HyperTextDefaultEncoder implements Encoder<HyperText> {

    public void encode(HyperText input, DataOutputStream out)
        throws IOException
    {
        if (input.getText() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getStringInstance().encode(input.getText(), out);
        }
        if (input.getAttributes() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            new TextAttributesDefaultEncoder().encode(input.getAttributes(), out);
        }
        // The line break is written with no presence flag, as TRUE or FALSE depending on
        // getLineBreak. The reader expects exactly one boolean here.
        if (input.getLineBreak()) {
            DefaultEncoder.getBooleanInstance().encode(Boolean.TRUE, out);
        } else {
            DefaultEncoder.getBooleanInstance().encode(Boolean.FALSE, out);
        }
    }
}
