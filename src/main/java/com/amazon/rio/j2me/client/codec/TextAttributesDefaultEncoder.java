/*
 * Writes text attributes as five optional fields in the order size, style, color, link URL, allow
 * truncation. For each field it writes a boolean that is true when the getter returns null. The
 * value follows only when it is non-null, so a fully empty object encodes as five true flags.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TextAttributes;

import java.io.DataOutputStream;
import java.io.IOException;

public class TextAttributesDefaultEncoder implements Encoder<TextAttributes> {
  @Override
  public void encode(TextAttributes in, DataOutputStream out)
      throws IOException {
    boolean sizeAbsent = in.getSize() == null;
    // The flag is written even when the value is absent, because the decoder reads one flag per
    // field.
    out.writeBoolean(sizeAbsent);
    if (!sizeAbsent) {
      DefaultEncoder.getEnumInstance(3).encode(in.getSize(),out);
    }
    boolean styleAbsent = in.getStyle() == null;
    out.writeBoolean(styleAbsent);
    if (!styleAbsent) {
      DefaultEncoder.getEnumInstance(2).encode(in.getStyle(),out);
    }
    boolean colorAbsent = in.getColor() == null;
    out.writeBoolean(colorAbsent);
    if (!colorAbsent) {
      DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(in.getColor(),out);
    }
    boolean linkUrlAbsent = in.getLinkUrl() == null;
    out.writeBoolean(linkUrlAbsent);
    if (!linkUrlAbsent) {
      DefaultEncoder.getStringInstance().encode(in.getLinkUrl(),out);
    }
    boolean allowTruncationAbsent = in.getAllowTruncation() == null;
    out.writeBoolean(allowTruncationAbsent);
    if (!allowTruncationAbsent) {
      DefaultEncoder.getBooleanInstance().encode(in.getAllowTruncation(),out);
    }
  }
}
