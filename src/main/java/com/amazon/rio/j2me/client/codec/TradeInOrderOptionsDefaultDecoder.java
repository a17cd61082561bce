/*
 * Decodes the chosen trade-in order options: a shipper ID, an address ID and a return option ID,
 * all optional strings. Each is preceded by a boolean that is true when the ID was omitted; its
 * setter is then not called and the next flag is read immediately. With all three omitted, the
 * decoder consumes just three booleans.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInOrderOptions;

import java.io.DataInputStream;
import java.io.IOException;

public class TradeInOrderOptionsDefaultDecoder implements Decoder<TradeInOrderOptions> {
  @Override
  public TradeInOrderOptions decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TradeInOrderOptions retVal = new TradeInOrderOptions();
    boolean selectedShipperIdAbsent = in.readBoolean();
    if (!selectedShipperIdAbsent) {
      String selectedShipperId = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setSelectedShipperId(selectedShipperId);
    }
    boolean selectedAddressIdAbsent = in.readBoolean();
    if (!selectedAddressIdAbsent) {
      String selectedAddressId = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setSelectedAddressId(selectedAddressId);
    }
    boolean selectedReturnOptionIdAbsent = in.readBoolean();
    if (!selectedReturnOptionIdAbsent) {
      String selectedReturnOptionId = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setSelectedReturnOptionId(selectedReturnOptionId);
    }
    return retVal;
  }
}
