/*
 * Decodes a subtotal whose name and amount are both optional strings. Each is preceded by a
 * boolean flag. A true flag means the string was omitted: its setter is skipped and decoding moves
 * straight to the next flag, so an empty subtotal consumes just two booleans.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Subtotal;

import java.io.DataInputStream;
import java.io.IOException;

public class SubtotalDefaultDecoder implements Decoder<Subtotal> {
  @Override
  public Subtotal decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    Subtotal retVal = new Subtotal();
    boolean nameAbsent = in.readBoolean();
    if (!nameAbsent) {
      String name = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setName(name);
    }
    boolean amountAbsent = in.readBoolean();
    if (!amountAbsent) {
      String amount = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setAmount(amount);
    }
    return retVal;
  }
}
