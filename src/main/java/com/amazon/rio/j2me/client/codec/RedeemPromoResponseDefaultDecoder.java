/*
 * Builds a promo redemption response from a required cart-items record followed by an optional
 * notification.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RedeemPromoResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class RedeemPromoResponseDefaultDecoder implements Decoder <RedeemPromoResponse> {
    
    public RedeemPromoResponse decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RedeemPromoResponse result = new RedeemPromoResponse();
        result.setCartItems(new CartItemsDefaultDecoder().decode(dataInputStream, null));
        // A true flag means no notification follows; the response is returned without one and the
        // stream is left at the next byte.
        if (!dataInputStream.readBoolean()) {
            result.setNotification(new NotificationDefaultDecoder().decode(dataInputStream, null));
        }
        return result;
    }

}
