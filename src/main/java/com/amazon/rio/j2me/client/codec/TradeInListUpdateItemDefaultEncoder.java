/*
 * Writes one trade-in update entry as three required values in order: ASIN string, quantity,
 * condition ID string. None of them has a presence flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInListUpdateItem;

import java.io.DataOutputStream;
import java.io.IOException;

public class TradeInListUpdateItemDefaultEncoder implements Encoder<TradeInListUpdateItem> {
  @Override
  public void encode(TradeInListUpdateItem in, DataOutputStream out) throws IOException {
    DefaultEncoder.getStringInstance().encode(in.getAsin(), out);
    // The quantity is wrapped in an Integer before it is handed to the full-range integer encoder.
    DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(new Integer(in.getQuantity()), out);
    DefaultEncoder.getStringInstance().encode(in.getConditionId(), out);
  }
}
