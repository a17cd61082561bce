/*
 * Writes a notification subscription request as two required parts with no presence flags. First
 * comes the notification target through its own encoder, then the subscriptions through an array
 * encoder over subscription entries.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetNotificationSubscriptionsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetNotificationSubscriptionsRequestDefaultEncoder implements Encoder<SetNotificationSubscriptionsRequest> {
	public void encode(SetNotificationSubscriptionsRequest instance, DataOutputStream output) throws IOException {
		new NotificationTargetDefaultEncoder().encode(instance.getNotificationTarget(), output);
		
		DefaultEncoder.getArrayInstance(new PushNotificationSubscriptionDefaultEncoder()).encode(instance.getSubscriptions(), output);
	}
}
