/*
 * Reads two required integers, the total count and then the available count, with no presence
 * flags and full int bounds on each. Order matters here: swapping the reads would swap the counts
 * without raising any error.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchResultsCounts;

import java.io.DataInputStream;
import java.io.IOException;

public class SearchResultsCountsDefaultDecoder implements Decoder<SearchResultsCounts> {
	@SuppressWarnings("unused")
	public SearchResultsCounts decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		SearchResultsCounts instance = new SearchResultsCounts();
		
		Integer decodedResult = (Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(input, null);
		instance.setTotalCount(decodedResult);
		
		Integer decodedResult2 = (Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(input, null);
		instance.setAvailableCount(decodedResult2);
		
		return instance;
	}
}
