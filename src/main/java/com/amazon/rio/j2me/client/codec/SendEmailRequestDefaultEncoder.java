/*
 * Writes an email request: the template string, the recipients through an array encoder over
 * recipient entries, and an optional list of key-value parameters. Only the parameters get a
 * presence flag, which is true when they are null; the list follows only when the flag is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SendEmailRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SendEmailRequestDefaultEncoder implements Encoder<SendEmailRequest> {
	public void encode(SendEmailRequest instance, DataOutputStream output) throws IOException {
		DefaultEncoder.getStringInstance().encode(instance.getTemplate(), output);
		
		DefaultEncoder.getArrayInstance(new EmailRecipientDefaultEncoder()).encode(instance.getToRecipients(), output);
		
		boolean parametersIsNull = (null == instance.getParameters());
		output.writeBoolean(parametersIsNull);
		if (!parametersIsNull) {
			DefaultEncoder.getArrayInstance(new KeyValuePairDefaultEncoder()).encode(instance.getParameters(), output);
		}
	}
}
