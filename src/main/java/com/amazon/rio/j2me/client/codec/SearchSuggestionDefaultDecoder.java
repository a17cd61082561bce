/*
 * Reads a search suggestion: a required query string followed by four optional fields, three
 * strings and one boolean. Each optional field is read only when its leading boolean is false. A
 * true flag means the field is absent, and it is left unset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchSuggestion;

import java.io.DataInputStream;
import java.io.IOException;

public class SearchSuggestionDefaultDecoder implements Decoder<SearchSuggestion> {
	@SuppressWarnings("unused")
	public SearchSuggestion decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		SearchSuggestion instance = new SearchSuggestion();
		boolean isNull;
		
		// The query carries no presence flag, so it is read unconditionally.
		String decodedResult = (String) DefaultDecoder.getStringInstance().decode(input, null);
		instance.setQuery(decodedResult);
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult2 = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setDepartment(decodedResult2);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult3 = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setFilters(decodedResult3);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			Boolean decodedResult4 = (Boolean) DefaultDecoder.getBooleanInstance().decode(input, null);
			instance.setAutoSearch(decodedResult4);
		}
		
		isNull = input.readBoolean();
		if (!isNull) {
			String decodedResult5 = (String) DefaultDecoder.getStringInstance().decode(input, null);
			instance.setRawId(decodedResult5);
		}
		
		return instance;
	}
}
