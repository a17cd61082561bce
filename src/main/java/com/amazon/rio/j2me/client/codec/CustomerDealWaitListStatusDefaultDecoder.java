/*
 * Reads a CustomerDealWaitListStatus as two optional fields, an in-cart indicator string and an
 * integer position, each guarded by a boolean null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CustomerDealWaitListStatus;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CustomerDealWaitListStatus. 
 */
public class CustomerDealWaitListStatusDefaultDecoder implements Decoder<CustomerDealWaitListStatus> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CustomerDealWaitListStatus decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CustomerDealWaitListStatus obj = new CustomerDealWaitListStatus();

        boolean inCartIndicatorIsNull = dis.readBoolean();
        if (!inCartIndicatorIsNull) {
            String inCartIndicator = (String) DefaultDecoder.getStringInstance().decode(dis, null);
            obj.setInCartIndicator(inCartIndicator);
        }

        // If both flags are true, the object uses just two bytes of the stream, one per
        // readBoolean, and both setters are skipped.
        boolean positionIsNull = dis.readBoolean();
        if (!positionIsNull) {
            Integer position = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
            obj.setPosition(position);
        }

        return obj;
    }
}
