/*
 * Reads a search result: a required basic product, then an optional basic offer behind a boolean
 * that is true when absent. Both are read by their own decoders with no listener.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchResult;

import java.io.DataInputStream;
import java.io.IOException;

public class SearchResultDefaultDecoder implements Decoder<SearchResult> {
	@SuppressWarnings("unused")
	public SearchResult decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		SearchResult instance = new SearchResult();
		boolean isNull;
		
		instance.setBasicProduct(new BasicProductInfoDefaultDecoder().decode(input, null));
		
		isNull = input.readBoolean();
		if (!isNull) {
			// When the flag is true, no offer bytes are read and the offer is left unset.
			instance.setBasicOffer(new BasicOfferListingDefaultDecoder().decode(input, null));
		}
		
		return instance;
	}
}
