/*
 * Returns a new empty email response without reading any bytes, so the stream position is
 * unchanged.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SendEmailResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class SendEmailResponseDefaultDecoder implements Decoder<SendEmailResponse> {
	public SendEmailResponse decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		return new SendEmailResponse();
	}
}
