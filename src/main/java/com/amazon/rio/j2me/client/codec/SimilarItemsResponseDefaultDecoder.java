/*
 * Decodes a SimilarItemsResponse in one of two modes, chosen by the listener argument. With no
 * listener it builds and returns a response object. With a listener it builds nothing, reports
 * each field to the listener as it is read along with a path of indices, and returns null. The
 * fields are total count, the list of search results and a key-value dataset info, in that order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SimilarItemsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class SimilarItemsResponseDefaultDecoder implements Decoder<SimilarItemsResponse> {

    @Override
    public SimilarItemsResponse decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        final SimilarItemsResponse object;
        final StreamedResponseListener callback = responseListener;
        if (callback == null)
                object = new SimilarItemsResponse();
        else
                object = null;
        // fieldPath holds the index of the field being reported and is incremented after each one,
        // so total count is reported at 0, items at 1 and dataset info at 2.
        final int[] fieldPath = new int[1];
        Integer totalCount = ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null);
        if (object != null) object.setTotalCount(totalCount);
        if (callback != null) callback.receivedObject(totalCount, fieldPath);
        fieldPath[0]++;
        // Wraps the caller's listener so array elements are reported with a two-part path, the
        // items field index followed by the element index.
        final class ArrayResponseListener implements StreamedResponseListener {
            private final int[] path = { fieldPath[0], -1 };
            public void aboutToReceiveArrayOfSize(int size, int[] arrayPath) {
                callback.aboutToReceiveArrayOfSize(size, fieldPath);
            }

            public void receivedObject(Object object, int[] arrayPath) {
                // not to propagate inner array's placeholder object
                if (arrayPath.length > 0) {
                    // Element 3 of the items list is reported with path {1, 3}; only the second
                    // slot changes between elements.
                    path[1] = arrayPath[0];
                    callback.receivedObject(object, path);
                }
            }
        };
        java.util.List<com.amazon.rio.j2me.client.services.mShop.SearchResult> items = (java.util.List<com.amazon.rio.j2me.client.services.mShop.SearchResult>) ((Decoder<java.util.List<com.amazon.rio.j2me.client.services.mShop.SearchResult>>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getArrayInstance(
                        (Decoder<com.amazon.rio.j2me.client.services.mShop.SearchResult>) new com.amazon.rio.j2me.client.codec.SearchResultDefaultDecoder()))
                        .decode(in, callback == null ? null : new ArrayResponseListener());
        if (object != null) object.setItems(items);
        if (callback != null) callback.receivedObject(items, fieldPath);
        fieldPath[0]++;
        com.amazon.rio.j2me.client.services.mShop.KeyValuePair datasetInfo = new com.amazon.rio.j2me.client.codec.KeyValuePairDefaultDecoder()
                .decode(in, null);
        if (object != null) object.setDatasetInfo(datasetInfo);
        if (callback != null) callback.receivedObject(datasetInfo, fieldPath);
        fieldPath[0]++;
        // In streaming mode object is null here, so the listener receives null with an empty path
        // as the end marker.
        if (callback != null) callback.receivedObject(object, new int[0]);
        return object;
    }
}
