/*
 * Produces an empty SubmitLocalStorePriceResponse without reading any bytes. The response body
 * therefore carries no fields, and the stream position is left unchanged.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SubmitLocalStorePriceResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class SubmitLocalStorePriceResponseDefaultDecoder implements
    Decoder<SubmitLocalStorePriceResponse> {

  @Override
  public SubmitLocalStorePriceResponse decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    SubmitLocalStorePriceResponse retVal = new SubmitLocalStorePriceResponse();
    return retVal;
  }

}
