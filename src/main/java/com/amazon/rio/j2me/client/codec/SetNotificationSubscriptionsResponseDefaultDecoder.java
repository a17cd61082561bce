/*
 * Builds an empty subscriptions response without reading from the input or calling the listener.
 * Any bytes after it are left for the caller to read.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetNotificationSubscriptionsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class SetNotificationSubscriptionsResponseDefaultDecoder implements Decoder<SetNotificationSubscriptionsResponse> {
	@SuppressWarnings("unused")
	public SetNotificationSubscriptionsResponse decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		SetNotificationSubscriptionsResponse instance = new SetNotificationSubscriptionsResponse();
		
		return instance;
	}
}
