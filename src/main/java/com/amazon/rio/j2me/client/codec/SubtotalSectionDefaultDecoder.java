/*
 * Decodes a subtotal section as a single list of subtotals, delegating each element to
 * SubtotalDefaultDecoder through the generic array decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Subtotal;
import com.amazon.rio.j2me.client.services.mShop.SubtotalSection;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class SubtotalSectionDefaultDecoder implements Decoder<SubtotalSection> {
  @Override
  public SubtotalSection decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
    SubtotalSection retVal = new SubtotalSection();
    // The list has no presence flag in front of it, so it is read unconditionally, and the
    // listener is not forwarded.
    List<Subtotal> list = (List<Subtotal>)DefaultDecoder.<Subtotal>getArrayInstance
     (new SubtotalDefaultDecoder()).decode(in, null);
    retVal.setSubtotal(list);
    return retVal;
  }
}
