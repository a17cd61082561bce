/*
 * Decodes a search results response by streaming its fields to the listener and returning null.
 * Counter positions are: 0 the counts, 1 the search result list, 2 a list of octet arrays, 3 an
 * optional category result list and 4 an optional query descriptor. List elements are reported
 * through local wrappers with a path of field index and element index. Each finished list is then
 * reported at its field index alone.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SearchResultsCounts;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class SearchResultsDefaultDecoder implements Decoder<Object> {
	public Object decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		// This shared field counter is aliased, not copied, by every wrapper below.
		final int[] accessor = new int[1];
		
		SearchResultsCounts result = null;
		result = new SearchResultsCountsDefaultDecoder().decode(input, null);
		listener.receivedObject(result, accessor);
		accessor[0]++;
		
		final int[] fieldAccessor = accessor;
		final StreamedResponseListener callback_1 = listener;
		
		final class ArrayResponseListener implements StreamedResponseListener {
			private final int[] path;
			
			ArrayResponseListener() {
				// Captured while the counter is 1, so element paths read {1, n}.
				this.path = new int[] {fieldAccessor[0], -1};
			}
			
			public void aboutToReceiveArrayOfSize(final int size, int[] prefixLevel) {
				// The size is reported with the shared counter, which still holds this field's
				// index while the list is decoded.
				callback_1.aboutToReceiveArrayOfSize(size, fieldAccessor);
			}
			
			/**
			 * Elements with an empty prefix are not forwarded. The single path array is
			 * overwritten for each element.
			 */
			public void receivedObject(final Object obj, int[] prefixLevel) {
				if (prefixLevel.length > 0) {
					this.path[1] = prefixLevel[0];
					callback_1.receivedObject(obj, this.path);
				}
			}
		}
		
		ArrayResponseListener listener2 = new ArrayResponseListener();
		List list3 = null;
		list3 = (List) DefaultDecoder.getArrayInstance(new SearchResultDefaultDecoder()).decode(input, listener2);
		listener.receivedObject(list3, accessor);
		accessor[0]++;
		
		final int[] fieldAccessor2 = accessor;
		final StreamedResponseListener callback_2 = listener;
		
		final class ArrayResponseListener2 implements StreamedResponseListener {
			private final int[] path;
			
			ArrayResponseListener2() {
				this.path = new int[] {fieldAccessor2[0], -1};
			}
			
			public void aboutToReceiveArrayOfSize(final int size, int[] prefixLevel) {
				callback_2.aboutToReceiveArrayOfSize(size, fieldAccessor2);
			}
			
			public void receivedObject(final Object obj, int[] prefixLevel) {
				if (prefixLevel.length > 0) {
					this.path[1] = prefixLevel[0];
					callback_2.receivedObject(obj, this.path);
				}
			}
		}
		
		ArrayResponseListener2 listener4 = new ArrayResponseListener2();
		List list5 = null;
		list5 = (List) DefaultDecoder.getArrayInstance(DefaultDecoder.getOctetArrayInstance()).decode(input, listener4);
		listener.receivedObject(list5, accessor);
		accessor[0]++;
		
		boolean isNull;
		// A true flag means the category list is absent, and then nothing is read or reported for
		// it.
		isNull = input.readBoolean();
		if (!isNull) {
			final int[] fieldAccessor3 = accessor;
			final StreamedResponseListener callback_3 = listener;
			
			final class ArrayResponseListener3 implements StreamedResponseListener {
				private final int[] path;
				
				ArrayResponseListener3() {
					this.path = new int[] {fieldAccessor3[0], -1};
				}
				
				public void aboutToReceiveArrayOfSize(final int size, int[] prefixLevel) {
					callback_3.aboutToReceiveArrayOfSize(size, fieldAccessor3);
				}
				
				public void receivedObject(final Object obj, int[] prefixLevel) {
					if (prefixLevel.length > 0) {
						this.path[1] = prefixLevel[0];
						callback_3.receivedObject(obj, this.path);
					}
				}
			}
			
			ArrayResponseListener3 listener6 = new ArrayResponseListener3();
			List list7 = null;
			list7 = (List) DefaultDecoder.getArrayInstance(new CategoryResultDefaultDecoder()).decode(input, listener6);
			listener.receivedObject(list7, accessor);
		}
		// The counter advances even when the field is absent, so the descriptor keeps index 4. For
		// example, with no categories the descriptor is still reported at 4, not 3.
		accessor[0]++;
		
		isNull = input.readBoolean();
		if (!isNull) {
			listener.receivedObject(new QueryDescriptorDefaultDecoder().decode(input, null), accessor);
		}
		accessor[0]++;
		
		// A null object with an empty path marks the end of the response.
		listener.receivedObject(null, new int[0]);
		
		return null;
	}
}
