/*
 * Decodes text attributes made of five optional fields: size, style, color, link URL and a
 * truncation flag. Each field is guarded by a boolean that is true when the field is absent. The
 * order and the per-field codecs must mirror TextAttributesDefaultEncoder, which writes the same
 * flags and values in the same sequence.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TextAttributes;

import java.io.DataInputStream;
import java.io.IOException;

public class TextAttributesDefaultDecoder implements Decoder<TextAttributes> {
  @Override
  public TextAttributes decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TextAttributes retVal = new TextAttributes();
    boolean sizeAbsent = in.readBoolean();
    if (!sizeAbsent) {
      // Size and style use enum decoders built with different arguments, 3 and 2; the encoder
      // passes the same number for each field.
      Integer size = (Integer)DefaultDecoder.getEnumInstance(3).decode(in, null);
      retVal.setSize(size);
    }
    boolean styleAbsent = in.readBoolean();
    if (!styleAbsent) {
      Integer style = (Integer)DefaultDecoder.getEnumInstance(2).decode(in, null);
      retVal.setStyle(style);
    }
    boolean colorAbsent = in.readBoolean();
    if (!colorAbsent) {
      // The bounds span the full Java int range, so any int value is accepted for color.
      Integer color = (Integer)DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(in, null);
      retVal.setColor(color);
    }
    boolean linkUrlAbsent = in.readBoolean();
    if (!linkUrlAbsent) {
      String linkUrl = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setLinkUrl(linkUrl);
    }
    boolean allowTruncationAbsent = in.readBoolean();
    if (!allowTruncationAbsent) {
      Boolean allowTruncation = (Boolean)DefaultDecoder.getBooleanInstance().decode(in, null);
      retVal.setAllowTruncation(allowTruncation);
    }
    return retVal;
  }
}
