/*
 * Decodes a CustomerDealPurchaseStatus made of three optional fields: a state string, a
 * millisecond-to-expiry integer and a nested wait-list status. Each is preceded by a boolean that
 * is true when the field was left out. Only a false flag causes the field to be read and its
 * setter called.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CustomerDealPurchaseStatus;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CustomerDealPurchaseStatus. 
 */
public class CustomerDealPurchaseStatusDefaultDecoder implements Decoder<CustomerDealPurchaseStatus> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CustomerDealPurchaseStatus decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CustomerDealPurchaseStatus obj = new CustomerDealPurchaseStatus();

        boolean stateIsNull = dis.readBoolean();
        if (!stateIsNull) {
            String state = (String) DefaultDecoder.getStringInstance().decode(dis, null);
            obj.setState(state);
        }

        boolean msToExpiryIsNull = dis.readBoolean();
        if (!msToExpiryIsNull) {
            // The bounds span the full signed 32-bit range.
            Integer msToExpiry = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
            obj.setMsToExpiry(msToExpiry);
        }

        boolean waitListStatusIsNull = dis.readBoolean();
        if (!waitListStatusIsNull) {
            // The nested status is read by a new CustomerDealWaitListStatusDefaultDecoder with a
            // null listener; that decoder reads two flagged optional fields of its own.
            com.amazon.rio.j2me.client.services.mShop.CustomerDealWaitListStatus waitListStatus = (com.amazon.rio.j2me.client.services.mShop.CustomerDealWaitListStatus) (new com.amazon.rio.j2me.client.codec.CustomerDealWaitListStatusDefaultDecoder())
                    .decode(dis, null);
            obj.setWaitListStatus(waitListStatus);
        }

        return obj;
    }
}
