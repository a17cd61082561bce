/*
 * Decodes a whole cart from the stream. It first reads a required list of CartItem entries, each
 * read by CartItemDefaultDecoder, and then the required subtotal string. Seven optional fields
 * follow, each guarded by a leading boolean that is true when the field is absent. Alert messages
 * and their detailed form both use RichMessageDefaultDecoder for their elements, and the remaining
 * optional parts go to the link, button and interstitial-info decoders.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CartItems;

import java.io.DataInputStream;
import java.io.IOException;

public class CartItemsDefaultDecoder implements Decoder<CartItems> {

    /**
     * {@inheritDoc}
     */
    @Override
    public CartItems decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        CartItems value = new CartItems();

        // A new CartItemDefaultDecoder is created on each call and given to the array decoder,
        // which applies it to each element in turn.
        value.setCartItem((java.util.List)DefaultDecoder.getArrayInstance(new CartItemDefaultDecoder()).decode(inputStream, null));

        value.setSubtotal((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        if (!inputStream.readBoolean()) {
            value.setMessages((java.util.List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setAlertMessages((java.util.List)DefaultDecoder.getArrayInstance(new RichMessageDefaultDecoder()).decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setAlertMessagesDetailed((java.util.List)DefaultDecoder.getArrayInstance(new RichMessageDefaultDecoder()).decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setPointsTotal((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setCartButtonUri(new UniversalLinkDefaultDecoder().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setAlternateCartButton(new ButtonInfoDefaultDecoder().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setInterstitialCartInfo(new InterstitialCartItemsInfoDefaultDecoder().decode(inputStream, null));
        }

        return value;
    }
}
