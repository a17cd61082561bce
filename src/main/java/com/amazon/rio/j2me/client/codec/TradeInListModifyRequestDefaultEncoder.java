/*
 * Encodes a trade-in list modification as a single list of update items, each written by
 * TradeInListUpdateItemDefaultEncoder through the generic array encoder; nothing else is written.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInListModifyRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class TradeInListModifyRequestDefaultEncoder implements Encoder<TradeInListModifyRequest>  {
  @Override
  public void encode(TradeInListModifyRequest in, DataOutputStream out) throws IOException {
    DefaultEncoder.getArrayInstance(new TradeInListUpdateItemDefaultEncoder()).encode(in.getList(), out);
  }
}
