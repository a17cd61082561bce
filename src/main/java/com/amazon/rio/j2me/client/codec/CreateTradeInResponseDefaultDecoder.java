/*
 * Decodes a CreateTradeInResponse: a required success boolean, then an optional ship-by date and
 * an optional order id, each preceded by a boolean null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreateTradeInResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CreateTradeInResponse. 
 */
public class CreateTradeInResponseDefaultDecoder implements Decoder<CreateTradeInResponse> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CreateTradeInResponse decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CreateTradeInResponse obj = new CreateTradeInResponse();

        // success is read without a flag and is always set.
        Boolean success = (Boolean) DefaultDecoder.getBooleanInstance().decode(dis, null);
        obj.setSuccess(success);

        // The two optional strings are read in this fixed order. A true flag means the string was
        // left out and its setter is not called.
        boolean shipByDateIsNull = dis.readBoolean();
        if (!shipByDateIsNull) {
            String shipByDate = (String) DefaultDecoder.getStringInstance().decode(dis, null);
            obj.setShipByDate(shipByDate);
        }

        boolean orderIdIsNull = dis.readBoolean();
        if (!orderIdIsNull) {
            String orderId = (String) DefaultDecoder.getStringInstance().decode(dis, null);
            obj.setOrderId(orderId);
        }

        return obj;
    }
}
