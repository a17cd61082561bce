/*
 * Reads a Date as year, month and day integers, in that order, with no null flags.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Date;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for Date. 
 */
public class DateDefaultDecoder implements Decoder<Date> {
    /**
     * {@inheritDoc}
     */
    @Override
    public Date decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        Date obj = new Date();

        // Each part is read with its own bounds: year 1800 to 2055, month 1 to 12, day 1 to 31.
        // The day bound does not depend on the month.
        Integer year = (Integer) DefaultDecoder.getIntegerInstance(1800L, 2055L).decode(dis, null);
        obj.setYear(year);

        Integer month = (Integer) DefaultDecoder.getIntegerInstance(1L, 12L).decode(dis, null);
        obj.setMonth(month);

        Integer day = (Integer) DefaultDecoder.getIntegerInstance(1L, 31L).decode(dis, null);
        obj.setDay(day);

        return obj;
    }
}
