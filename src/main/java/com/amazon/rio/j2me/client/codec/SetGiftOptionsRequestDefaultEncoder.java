/*
 * Writes a gift options request: an optional cart id, the required order id, three optional string
 * lists (option keys, messages and wrap options), and finally the print-price flag. Each optional
 * field is preceded by a boolean that is true for null, and its value follows only when that
 * boolean is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetGiftOptionsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetGiftOptionsRequestDefaultEncoder implements Encoder<SetGiftOptionsRequest> {
	public void encode(SetGiftOptionsRequest instance, DataOutputStream output) throws IOException {
		boolean cartIdIsNull = (null == instance.getCartId());
		output.writeBoolean(cartIdIsNull);
		if (!cartIdIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getCartId(), output);
		}
		
		DefaultEncoder.getStringInstance().encode(instance.getOrderId(), output);
		
		boolean giftOptionKeysIsNull = (null == instance.getGiftOptionKeys());
		output.writeBoolean(giftOptionKeysIsNull);
		if (!giftOptionKeysIsNull) {
			DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getGiftOptionKeys(), output);
		}
		
		boolean giftMessagesIsNull = (null == instance.getGiftMessages());
		output.writeBoolean(giftMessagesIsNull);
		if (!giftMessagesIsNull) {
			DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getGiftMessages(), output);
		}
		
		boolean giftWrapOptionsIsNull = (null == instance.getGiftWrapOptions());
		output.writeBoolean(giftWrapOptionsIsNull);
		if (!giftWrapOptionsIsNull) {
			DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getGiftWrapOptions(), output);
		}
		
		// The primitive is mapped to the shared Boolean constants because the boolean encoder
		// takes an object. This field has no presence flag and is written every time.
		DefaultEncoder.getBooleanInstance().encode(instance.getPrintPrice() ? Boolean.TRUE : Boolean.FALSE, output);
	}
}
