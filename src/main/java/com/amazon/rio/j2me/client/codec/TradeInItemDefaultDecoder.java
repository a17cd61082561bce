/*
 * Decodes one item in a trade-in list, mixing required fields with optional ones that sit behind a
 * boolean, true when the field was left out. The sequence is quantity, max quantity, condition ID,
 * price, optional date added, basic product, offers list, and optional error messages. The product
 * and offers reuse the same decoders as TradeInInfoDefaultDecoder. TradeInListDefaultDecoder calls
 * this once per element of its items list.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BasicProductInfo;
import com.amazon.rio.j2me.client.services.mShop.TradeInItem;
import com.amazon.rio.j2me.client.services.mShop.TradeInOffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class TradeInItemDefaultDecoder implements Decoder<TradeInItem> {
  @Override
  public TradeInItem decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TradeInItem retVal = new TradeInItem();
    // Quantity and max quantity are required and use the full int range, so no bounds beyond Java
    // int apply.
    Integer quantity = (Integer)DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(in, null);
    retVal.setQuantity(quantity);
    Integer maxQuantity = (Integer)DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(in, null);
    retVal.setMaxQuantity(maxQuantity);
    String selectedConditionId = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setSelectedConditionId(selectedConditionId);
    String price = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setPrice(price);
    boolean dateAddedAbsent = in.readBoolean();
    if (!dateAddedAbsent) {
      // Date added is read as a plain integer, and the field is set only when its flag is false.
      Integer dateAdded = (Integer)DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(in, null);
      retVal.setDateAdded(dateAdded);
    }
    BasicProductInfo basicProduct = ((Decoder<BasicProductInfo>)new BasicProductInfoDefaultDecoder()).decode(in, null);
    retVal.setBasicProduct(basicProduct);
    List<TradeInOffer> offers = (List<TradeInOffer>)DefaultDecoder.<TradeInOffer>getArrayInstance(new TradeInOfferDefaultDecoder() ).decode(in, null);
    retVal.setOffers(offers);
    // Error messages are a list of strings, read with the generic string decoder wrapped in the
    // array decoder.
    boolean errorMessagesAbsent = in.readBoolean();
    if (!errorMessagesAbsent) {
      List<String> errorMessages = (List<String>) DefaultDecoder.<String>getArrayInstance(DefaultDecoder.<String>getStringInstance()).decode(in, null);
      retVal.setErrorMessages(errorMessages);
    }
    return retVal;
  }
}
