/*
 * Decodes one trade-in offer. Condition ID, condition display string and price are required
 * strings read in that order. An optional condition description key follows, behind a boolean that
 * is true when the key was omitted. TradeInInfoDefaultDecoder and TradeInItemDefaultDecoder use
 * this decoder for each element of their offer lists.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInOffer;

import java.io.DataInputStream;
import java.io.IOException;

public class TradeInOfferDefaultDecoder implements Decoder<TradeInOffer> {
  @Override
  public TradeInOffer decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TradeInOffer retVal = new TradeInOffer();
    String conditionId = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setConditionId(conditionId);
    String conditionUiString = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setConditionUiString(conditionUiString);
    String price = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setPrice(price);
    boolean conditionDescriptionKeyAbsent = in.readBoolean();
    if (!conditionDescriptionKeyAbsent) {
      String conditionDescriptionKey = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setConditionDescriptionKey(conditionDescriptionKey);
    }
    return retVal;
  }
}
