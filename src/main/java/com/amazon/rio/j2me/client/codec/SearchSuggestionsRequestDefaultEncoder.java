/*
 * Writes a suggestions request in three parts: the query string, then the maximum number of
 * suggestions (boxed, with full int bounds), then an optional category. The category is the only
 * field with a presence flag, which is true when the category is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchSuggestionsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SearchSuggestionsRequestDefaultEncoder implements Encoder<SearchSuggestionsRequest> {
	public void encode(SearchSuggestionsRequest instance, DataOutputStream output) throws IOException {
		DefaultEncoder.getStringInstance().encode(instance.getQuery(), output);
		
		DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(instance.getMaxSuggestions()), output);
		
		boolean categoryIsNull = (null == instance.getCategory());
		output.writeBoolean(categoryIsNull);
		if (!categoryIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getCategory(), output);
		}
	}
}
