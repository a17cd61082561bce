/*
 * Writes a search request as nine fields in a fixed order. Six fields are optional: the query,
 * category refinements, the return-refinements flag, the query descriptor, the click-stream origin
 * and the add-on flag. Each of these is preceded by a boolean that is true for null, and its value
 * follows only when that boolean is false. Page, size and maximum image dimension are primitives,
 * so they are boxed and written every time with full int bounds.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SearchRequestDefaultEncoder implements Encoder<SearchRequest> {
	public void encode(SearchRequest instance, DataOutputStream output) throws IOException {
		boolean queryIsNull = (null == instance.getQuery());
		output.writeBoolean(queryIsNull);
		if (!queryIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getQuery(), output);
		}
		
		boolean categoryRefinementsIsNull = (null == instance.getCategoryRefinements());
		output.writeBoolean(categoryRefinementsIsNull);
		if (!categoryRefinementsIsNull) {
			// A present but empty list still writes false here, followed by what the array encoder
			// emits for zero elements.
			DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getCategoryRefinements(), output);
		}
		
		DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(instance.getPage()), output);
		
		DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(instance.getSize()), output);
		
		DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(instance.getMaxImageDimension()), output);
		
		boolean returnRefinementsIsNull = (null == instance.getReturnRefinements());
		output.writeBoolean(returnRefinementsIsNull);
		if (!returnRefinementsIsNull) {
			DefaultEncoder.getBooleanInstance().encode(instance.getReturnRefinements(), output);
		}
		
		boolean queryDescriptorIsNull = (null == instance.getQueryDescriptor());
		output.writeBoolean(queryDescriptorIsNull);
		if (!queryDescriptorIsNull) {
			// A new descriptor encoder is made on each call. It writes into the same stream, so
			// its bytes sit between this flag and the next field.
			new QueryDescriptorDefaultEncoder().encode(instance.getQueryDescriptor(), output);
		}
		
		boolean clickStreamOriginIsNull = (null == instance.getClickStreamOrigin());
		output.writeBoolean(clickStreamOriginIsNull);
		if (!clickStreamOriginIsNull) {
			DefaultEncoder.getStringInstance().encode(instance.getClickStreamOrigin(), output);
		}
		
		boolean includeAddOnItemsIsNull = (null == instance.getIncludeAddOnItems());
		output.writeBoolean(includeAddOnItemsIsNull);
		if (!includeAddOnItemsIsNull) {
			DefaultEncoder.getBooleanInstance().encode(instance.getIncludeAddOnItems(), output);
		}
	}
}
