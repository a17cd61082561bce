/*
 * Writes a one-click configuration request as four optional fields: device name, address id and
 * payment id as strings, then the status as a boolean. Each is preceded by a flag that is true
 * when the value is null, and the value follows only when the flag is false. A request with every
 * field null therefore writes just four true flags.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetOneClickConfigRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetOneClickConfigRequestDefaultEncoder implements Encoder<SetOneClickConfigRequest> {
	public void encode(SetOneClickConfigRequest instance, DataOutputStream output) throws IOException {
		boolean deviceNameIsNull = (null == instance.getDeviceName());
		output.writeBoolean(deviceNameIsNull);
		if (!deviceNameIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getDeviceName(), output);
		}
		
		boolean addressIdIsNull = (null == instance.getAddressId());
		output.writeBoolean(addressIdIsNull);
		if (!addressIdIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getAddressId(), output);
		}
		
		boolean paymentIdIsNull = (null == instance.getPaymentId());
		output.writeBoolean(paymentIdIsNull);
		if (!paymentIdIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getPaymentId(), output);
		}
		
		boolean oneClickStatusIsNull = (null == instance.getOneClickStatus());
		output.writeBoolean(oneClickStatusIsNull);
		if (!oneClickStatusIsNull) {
			DefaultEncoder.getBooleanInstance().encode(instance.getOneClickStatus(), output);
		}
	}
}
