/*
 * Reads interstitial cart information as six optional fields in a fixed order, each after a
 * boolean that is true when the field is absent. Messages go through the rich message decoder, the
 * header and the item message through the hypertext decoder, and the two amounts are read as plain
 * strings.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.InterstitialCartItemsInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class InterstitialCartItemsInfoDefaultDecoder implements Decoder<InterstitialCartItemsInfo> {

    public InterstitialCartItemsInfo decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        InterstitialCartItemsInfo result = new InterstitialCartItemsInfo();
        if (!in.readBoolean()) {
            result.setAlertMessage(new RichMessageDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setSavedForLaterHeader(new HyperTextDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setSavedForLaterMessage(new RichMessageDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            // Subtotal and deficit are kept as the strings that were sent, with no numeric
            // parsing.
            result.setValidCartSubtotal((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setThresholdDeficit((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setInvalidThresholdItemMessage(new HyperTextDefaultDecoder().decode(in, null));
        }
        return result;
    }
}
