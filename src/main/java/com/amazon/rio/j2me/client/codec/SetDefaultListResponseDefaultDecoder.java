/*
 * Produces a new empty response and reads nothing from the input, leaving the stream where it was
 * for any following data.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetDefaultListResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class SetDefaultListResponseDefaultDecoder implements Decoder<SetDefaultListResponse> {
	public SetDefaultListResponse decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		return new SetDefaultListResponse();
	}
}
