/*
 * Reads a barcode search response field by field and hands each value to the caller's listener as
 * soon as it is decoded, instead of building a response object. Each value is reported with a
 * one-element path holding its field index. That index goes up after every field, present or not,
 * so the indexes stay fixed at 0 to 7. The two trailing arrays are decoded through a nested
 * listener that tags each element with both the field index and the element index. A final call
 * with an empty path marks the end.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.QueryDescriptor;
import com.amazon.rio.j2me.client.services.mShop.SearchResult;
import com.amazon.rio.j2me.client.services.mShop.SearchResultsCounts;

import java.io.DataInputStream;
import java.io.IOException;

public class BarcodeSearchResponseDefaultDecoder implements
        Decoder<Object> {
    @Override
    public Object decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        // One shared array is passed to every receivedObject call and changed afterwards, so a
        // listener that keeps it will see later indexes.
        final int[] path = new int[1];
        boolean isNull;
        Object value;

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final SearchResult object = new SearchResultDefaultDecoder()
                    .decode(inputStream, null);
            listener.receivedObject(object, path);
        }
        // Increments even when the field was null, so a skipped optional field still uses up its
        // index and the next field keeps index 1.
        path[0]++;

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final byte[] object = (byte[]) DefaultDecoder.getOctetArrayInstance()
                    .decode(inputStream, null);
            listener.receivedObject(object, path);
        }
        path[0]++;

        final Boolean object = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                inputStream, null);
        listener.receivedObject(object, path);
        path[0]++;

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object1 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            listener.receivedObject(object1, path);
        }
        path[0]++;

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final QueryDescriptor object2 = new QueryDescriptorDefaultDecoder()
                    .decode(inputStream, null);
            listener.receivedObject(object2, path);
        }
        path[0]++;

        final SearchResultsCounts object3 = new SearchResultsCountsDefaultDecoder()
                .decode(inputStream, null);
        listener.receivedObject(object3, path);
        path[0]++;

        StreamedResponseListener arrayResponseListener;
        // Forwards array elements to the listener with the element index appended to the field path
        final class ArrayResponseListener implements StreamedResponseListener {
            /**
             * Captures path[0] when it is constructed, which is why a fresh instance is made
             * before each array. For the first array it starts as {6, -1}, and the -1 is replaced
             * by each element's index.
             */
            private final int[] elementPath = new int[] { path[0], -1 };

            @Override
            public void aboutToReceiveArrayOfSize(int size, int[] indicies) {
                listener.aboutToReceiveArrayOfSize(size, path);
            }

            @Override
            public void receivedObject(Object object, int[] indicies) {
                // Element callbacks with an empty index array are dropped; otherwise only the
                // first index is used, so element 3 of the first array is reported as {6, 3}.
                if (indicies.length > 0) {
                    this.elementPath[1] = indicies[0];
                    listener.receivedObject(object, this.elementPath);
                }
            }
        }

        arrayResponseListener = new ArrayResponseListener();
        value = DefaultDecoder.getArrayInstance(new SearchResultDefaultDecoder())
                .decode(inputStream, arrayResponseListener);
        listener.receivedObject(value, path);
        path[0]++;

        arrayResponseListener = new ArrayResponseListener();
        value = DefaultDecoder.getArrayInstance(
                DefaultDecoder.getOctetArrayInstance()).decode(inputStream,
                arrayResponseListener);
        listener.receivedObject(value, path);
        path[0]++;

        // An empty path signals that the whole response has been delivered.
        listener.receivedObject(null, new int[0]);

        return null;
    }
}
