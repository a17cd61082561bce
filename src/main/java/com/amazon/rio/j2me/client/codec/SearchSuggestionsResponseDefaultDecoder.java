/*
 * Reads a suggestions response into an object: a required query string, then a list of strings
 * read by the array decoder over the string decoder. Neither field has a presence flag. The list
 * is decoded with a null listener, so no per-element callbacks are made.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchSuggestionsResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class SearchSuggestionsResponseDefaultDecoder implements Decoder<SearchSuggestionsResponse> {
	@SuppressWarnings("unused")
	public SearchSuggestionsResponse decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		SearchSuggestionsResponse instance = new SearchSuggestionsResponse();
		
		String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
		instance.setQuery(decodedResult);
		
		List decodedResult2 = (List) DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(input, null);
		instance.setSuggestions(decodedResult2);
		
		return instance;
	}
}
