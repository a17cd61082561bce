/*
 * Writes a Date as year, month and day integers, in the order DateDefaultDecoder reads them and
 * with the same bounds.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Date;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for Date. 
 */
public class DateDefaultEncoder implements Encoder<Date> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(Date obj, DataOutputStream dos) throws IOException {

        // Each part is boxed into a new Integer for an encoder bounded like the decoder: year 1800
        // to 2055, month 1 to 12, day 1 to 31.
        int year = obj.getYear();
        Encoder<Integer> yearEncoder = DefaultEncoder.getIntegerInstance(1800L, 2055L);
        yearEncoder.encode(new Integer(year), dos);

        int month = obj.getMonth();
        Encoder<Integer> monthEncoder = DefaultEncoder.getIntegerInstance(1L, 12L);
        monthEncoder.encode(new Integer(month), dos);

        int day = obj.getDay();
        Encoder<Integer> dayEncoder = DefaultEncoder.getIntegerInstance(1L, 31L);
        dayEncoder.encode(new Integer(day), dos);

    }
}
