/*
 * Rebuilds one cart entry from the binary response stream by reading its fields in a fixed order
 * and calling the matching setter on a fresh CartItem. Required fields are read directly. Each
 * optional field is preceded by a boolean that is true when the field was omitted; in that case
 * the setter is skipped and the property keeps whatever the CartItem constructor gave it. Nested
 * structures are handed to the MerchantInfo and Badge decoders, and CartItemsDefaultDecoder reuses
 * this class for each element of its cart list.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CartItem;

import java.io.DataInputStream;
import java.io.IOException;

public class CartItemDefaultDecoder implements Decoder<CartItem> {

    /**
     * {@inheritDoc}
     */
    @Override
    public CartItem decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        // The callback parameter is never used; every nested decode passes null, so one item
        // produces no streamed events of its own.
        CartItem value = new CartItem();

        // The reads below must follow the order in which the sender writes the fields, because
        // reading one field out of place shifts every later read and corrupts the rest of the
        // item.
        value.setItemId((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setOfferId((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setAsin((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setTitle((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        // If readBoolean returns true, shortDescription is absent and nothing more is read for it;
        // if it returns false, a string follows.
        if (!inputStream.readBoolean()) {
            value.setShortDescription((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        value.setPrice((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        // The bounds span the whole int range, so any quantity the stream carries is accepted.
        value.setQuantity((java.lang.Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(inputStream, null));

        if (!inputStream.readBoolean()) {
            // Messages arrive as an array whose elements are each decoded with the string decoder.
            value.setMessages((java.util.List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(inputStream, null));
        }

        value.setIsSavedItem((java.lang.Boolean)DefaultDecoder.getBooleanInstance().decode(inputStream, null));

        value.setIsQuantityEditable((java.lang.Boolean)DefaultDecoder.getBooleanInstance().decode(inputStream, null));

        if (!inputStream.readBoolean()) {
            value.setPoints((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setMsToExpiry((java.lang.Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setImageUrl((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setByLine((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setShippingCharge((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setDeprecatedEligibleForPrimeShipping((java.lang.Boolean)DefaultDecoder.getBooleanInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setEligibleForSuperSaverShipping((java.lang.Boolean)DefaultDecoder.getBooleanInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setBinding((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setMerchantInfo(new MerchantInfoDefaultDecoder().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setBadge(new BadgeDefaultDecoder().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            value.setIsMinimumThresholdRequired((java.lang.Boolean)DefaultDecoder.getBooleanInstance().decode(inputStream, null));
        }

        return value;
    }
}
