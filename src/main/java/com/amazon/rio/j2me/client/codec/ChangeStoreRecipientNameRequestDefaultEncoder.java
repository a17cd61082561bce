/*
 * Encodes a recipient-name change as the optional cart id, preceded by a boolean that is true when
 * the id is null, followed by the required name string. A request without a cart id therefore
 * starts with true and goes straight to the name.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ChangeStoreRecipientNameRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ChangeStoreRecipientNameRequestDefaultEncoder implements Encoder<ChangeStoreRecipientNameRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final ChangeStoreRecipientNameRequest value, final DataOutputStream outputStream) throws IOException {
        final boolean isCartIdNull = (value.getCartId() == null);
        outputStream.writeBoolean(isCartIdNull);
        if (!isCartIdNull) {
            DefaultEncoder.getStringInstance().encode(value.getCartId(), outputStream);
        }

        DefaultEncoder.getStringInstance().encode(value.getName(), outputStream);
    }

}
