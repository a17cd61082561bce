/*
 * Reads a Savings value from the stream as ten optional fields in a fixed order: nine strings and
 * one integer. Each field is preceded by a boolean that is true when the field is absent. A value
 * follows only when that boolean is false, and it is then passed to the matching setter. Absent
 * fields are never set on the new instance. The reads must match the writer's order exactly,
 * because one misplaced read shifts every later field.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Savings;

import java.io.DataInputStream;
import java.io.IOException;

public class SavingsDefaultDecoder implements Decoder<Savings> {
	/**
	 * The listener is not consulted. Each value is decoded with a null listener, so nothing is
	 * streamed out before the finished object is returned.
	 */
	@SuppressWarnings("unused")
	public Savings decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		Savings instance = new Savings();
		boolean isNull;
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setListPriceLabel(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setListPrice(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setPrePromoPriceLabel(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setPrePromoPrice(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setPromoPriceLabel(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setPromoPrice(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setDiscountLabel(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setPromoDiscount(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			// Percent off is the only integer field. The full int range is passed as its bounds,
			// so no narrower limit is asked of the integer decoder.
			Integer decodedResult = (Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(input, null);
			instance.setPercentOff(decodedResult);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setAvailabilityMessage(decodedResult);
		}
		
		return instance;
	}
}
