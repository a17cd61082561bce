/*
 * Writes an address-setting request: an optional cart id behind a boolean that is true when null,
 * then the address id as a required string with no flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetAddressRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetAddressRequestDefaultEncoder implements Encoder<SetAddressRequest> {
	public void encode(SetAddressRequest instance, DataOutputStream output) throws IOException {
		boolean cartIdIsNull = (null == instance.getCartId());
		output.writeBoolean(cartIdIsNull);
		if (!cartIdIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getCartId(), output);
		}
		
		DefaultEncoder.getStringInstance().encode(instance.getAddressId(), output);
	}
}
