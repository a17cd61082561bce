/*
 * Writes a registry search request as a fixed sequence: the query, three optional fields, the list
 * type, the image size, an optional page and the result size. Each optional field gets a leading
 * boolean that is true for null, and its value is written only when that boolean is false.
 * Required fields are written bare.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchRegistriesRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SearchRegistriesRequestDefaultEncoder implements Encoder<SearchRegistriesRequest> {
	public void encode(SearchRegistriesRequest instance, DataOutputStream output) throws IOException {
		// The query has no presence flag, so the reader expects a string here every time.
		DefaultEncoder.getStringInstance().encode(instance.getQuery(), output);
		
		boolean firstNameIsNull = (null == instance.getFirstName());
		output.writeBoolean(firstNameIsNull);
		if (!firstNameIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getFirstName(), output);
		}
		
		boolean stateIsNull = (null == instance.getState());
		output.writeBoolean(stateIsNull);
		if (!stateIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getState(), output);
		}
		
		boolean monthIsNull = (null == instance.getMonth());
		output.writeBoolean(monthIsNull);
		if (!monthIsNull) {
			// The month is encoded with bounds 1 to 12 instead of the full int range.
			DefaultEncoder.getIntegerInstance(1, 12).encode(instance.getMonth(), output);
		}
		
		DefaultEncoder.getStringInstance().encode(instance.getListType(), output);
		
		// The primitive dimension is boxed because the integer encoder takes an Integer object.
		DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(instance.getMaxImageDimension()), output);
		
		boolean pageIsNull = (null == instance.getPage());
		output.writeBoolean(pageIsNull);
		if (!pageIsNull) {
			DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(instance.getPage(), output);
		}
		
		DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(instance.getSize()), output);
	}
}
