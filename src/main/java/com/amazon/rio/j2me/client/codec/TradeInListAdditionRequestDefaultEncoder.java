/*
 * Encodes a request to add an item to the trade-in list: a required ASIN string, then an optional
 * quantity and an optional condition ID. Each optional field writes a boolean that is true when
 * its getter returns null, and writes its value only when non-null. For example, a request with
 * only a quantity writes ASIN, false, quantity, true.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInListAdditionRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class TradeInListAdditionRequestDefaultEncoder implements Encoder<TradeInListAdditionRequest>  {
  @Override
  public void encode(TradeInListAdditionRequest in, DataOutputStream out) throws IOException {
    DefaultEncoder.getStringInstance().encode(in.getAsin(), out);
    boolean quantityAbsent = in.getQuantity() == null;
    out.writeBoolean(quantityAbsent);
    if (!quantityAbsent) {
      DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(in.getQuantity(),out);
    }
    boolean conditionIdAbsent = in.getConditionId() == null;
    out.writeBoolean(conditionIdAbsent);
    if (!conditionIdAbsent) {
      DefaultEncoder.getStringInstance().encode(in.getConditionId(), out);
    }
  }
}
