/*
 * Decodes a trade-in condition description as two required strings, the key first and the
 * description second, with no presence flags. TradeInListDefaultDecoder uses this decoder for each
 * element of its condition description list.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInConditionDesc;

import java.io.DataInputStream;
import java.io.IOException;

public class TradeInConditionDescDefaultDecoder implements Decoder<TradeInConditionDesc> {
  @Override
  public TradeInConditionDesc decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TradeInConditionDesc retVal = new TradeInConditionDesc();
    String conditionDescriptionKey = (String) DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setConditionDescriptionKey(conditionDescriptionKey);
    String conditionDescription = (String) DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setConditionDescription(conditionDescription);
    return retVal;
  }
}
