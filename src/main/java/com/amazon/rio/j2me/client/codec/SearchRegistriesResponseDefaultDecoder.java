/*
 * Decodes a registry search response by streaming each field to the listener instead of building
 * an object, and then returns null. Fields are numbered by position in a one-element counter: 0 is
 * a boolean, 1 an integer, 2 a list of person results and 3 a list of octet arrays. Array elements
 * are reported through local wrapper listeners, using a two-part path of field index and element
 * index.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class SearchRegistriesResponseDefaultDecoder implements Decoder<Object> {
	/**
	 * The listener must be non-null, since it is called directly for every field.
	 */
	public Object decode(DataInputStream input, StreamedResponseListener listener) throws IOException {
		// This counter is bumped after each field, so the next report carries the next index.
		final int[] accessor = new int[1];
		
		Boolean result = null;
		result = (Boolean) DefaultDecoder.getBooleanInstance().decode(input, null);
		listener.receivedObject(result, accessor);
		accessor[0]++;
		
		Integer result2 = null;
		result2 = (Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(input, null);
		listener.receivedObject(result2, accessor);
		accessor[0]++;
		
		// This is the same array as accessor, not a copy, so it always reads the counter's current
		// value.
		final int[] fieldAccessor = accessor;
		final StreamedResponseListener callback_1 = listener;
		
		final class ArrayResponseListener implements StreamedResponseListener {
			private final int[] path;
			
			ArrayResponseListener() {
				// Built while the counter is 2, so element paths start as {2, -1}; the -1 is
				// replaced by each element's index.
				this.path = new int[] {fieldAccessor[0], -1};
			}
			
			public void aboutToReceiveArrayOfSize(final int size, int[] prefixLevel) {
				callback_1.aboutToReceiveArrayOfSize(size, fieldAccessor);
			}
			
			/**
			 * The one path array is reused for every element, so a listener that keeps it will see
			 * it change. Calls with an empty prefix are dropped.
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
		list3 = (List) DefaultDecoder.getArrayInstance(new PersonResultDefaultDecoder()).decode(input, listener2);
		// After its elements, the whole list is also reported at its field index alone.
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
		
		// A null object with an empty path marks the end of the response.
		listener.receivedObject(null, new int[0]);
		
		return null;
	}
}
