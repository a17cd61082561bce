/*
 * Decodes a whole trade-in list in this order: a required list of items, each handled by
 * TradeInItemDefaultDecoder; a required total price; a required list of condition descriptions; an
 * optional list of error messages; and a required okay-to-submit boolean. Only the error messages
 * carry a presence flag. That flag is read between the descriptions and the final boolean, so the
 * last value is read whether or not messages were sent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInConditionDesc;
import com.amazon.rio.j2me.client.services.mShop.TradeInItem;
import com.amazon.rio.j2me.client.services.mShop.TradeInList;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class  TradeInListDefaultDecoder implements Decoder<TradeInList> {
  @Override
  public TradeInList decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TradeInList retVal = new TradeInList();
    List<TradeInItem> items = (List<TradeInItem>)DefaultDecoder.<TradeInItem>getArrayInstance(new TradeInItemDefaultDecoder()).decode(in, null);
    retVal.setItems(items);
    String totalPrice = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setTotalPrice(totalPrice);
    List<TradeInConditionDesc> conditionDescByKey = (List<TradeInConditionDesc>)DefaultDecoder.<TradeInConditionDesc>getArrayInstance(new TradeInConditionDescDefaultDecoder()).decode(in, null);
    retVal.setConditionDescByKey(conditionDescByKey);
    // A true flag skips the message list entirely, and the next read is the submit boolean.
    boolean errorMessagesAbsent = in.readBoolean();
    if (!errorMessagesAbsent) {
      List<String> errorMessages = (List<String>) DefaultDecoder.<String>getArrayInstance(DefaultDecoder.<String>getStringInstance()).decode(in, null);
      retVal.setErrorMessages(errorMessages);
    }
    // The submit value is read through the boolean decoder rather than readBoolean, matching how
    // the other Boolean fields are decoded.
    Boolean okayToSubmit = (Boolean)DefaultDecoder.getBooleanInstance().decode(in, null);
    retVal.setOkayToSubmit(okayToSubmit);
    return retVal;
  }
}
