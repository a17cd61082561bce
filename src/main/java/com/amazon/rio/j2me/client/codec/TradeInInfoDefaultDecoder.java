/*
 * Decodes trade-in information for a product in three steps: a required display price string, a
 * required basic product record read by BasicProductInfoDefaultDecoder, and a required list of
 * offers, each decoded by TradeInOfferDefaultDecoder. None of the three has a presence flag, so
 * all are read on every call. Each nested decoder must consume exactly its own bytes.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BasicProductInfo;
import com.amazon.rio.j2me.client.services.mShop.TradeInInfo;
import com.amazon.rio.j2me.client.services.mShop.TradeInOffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class TradeInInfoDefaultDecoder implements Decoder<TradeInInfo> {
  @Override
  public TradeInInfo decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TradeInInfo retVal = new TradeInInfo();
    String displayPrice = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setDisplayPrice(displayPrice);
    BasicProductInfo basicProduct = ((Decoder<BasicProductInfo>)new BasicProductInfoDefaultDecoder()).decode(in, null);
    retVal.setBasicProduct(basicProduct);
    List<TradeInOffer> offers = (List<TradeInOffer>)DefaultDecoder.<TradeInOffer>getArrayInstance(new TradeInOfferDefaultDecoder() ).decode(in, null);
    retVal.setOffers(offers);
    return retVal;
  }
}
