/*
 * Writes two required strings, the list id and then the list type, with no presence flags. The
 * reader must take both in this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetDefaultListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetDefaultListRequestDefaultEncoder implements Encoder<SetDefaultListRequest> {
	public void encode(SetDefaultListRequest instance, DataOutputStream output) throws IOException {
		DefaultEncoder.getStringInstance().encode(instance.getListId(), output);
		
		DefaultEncoder.getStringInstance().encode(instance.getListType(), output);
	}
}
