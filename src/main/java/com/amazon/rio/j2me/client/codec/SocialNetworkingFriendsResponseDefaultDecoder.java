/*
 * Decodes a friends lookup response only in streaming mode. It never builds a result object. It
 * reports the total count and the list of PersonResult entries to the listener, then always
 * returns null. The listener must be non-null, because every report calls it directly.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;

public class SocialNetworkingFriendsResponseDefaultDecoder implements Decoder<Object> {

    @Override
    public Object decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        final StreamedResponseListener callback = responseListener;
        final int[] fieldPath = new int[1];
        Integer totalCount = ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null);
        callback.receivedObject(totalCount, fieldPath);
        // Advancing to 1 before the wrapper is built fixes the results field index in its path.
        fieldPath[0]++;
        final class ArrayResponseListener implements StreamedResponseListener {
            /**
             * Element paths pair field index 1 with the element index, so the first person is
             * reported at {1, 0}.
             */
            private final int[] path = { fieldPath[0], -1 };
            public void aboutToReceiveArrayOfSize(int size, int[] arrayPath) {
                callback.aboutToReceiveArrayOfSize(size, fieldPath);
            }

            public void receivedObject(Object object, int[] arrayPath) {
                // not to propagate inner array's placeholder object
                if (arrayPath.length > 0) {
                    path[1] = arrayPath[0];
                    callback.receivedObject(object, path);
                }
            }
        };
        java.util.List<com.amazon.rio.j2me.client.services.mShop.PersonResult> results = (java.util.List<com.amazon.rio.j2me.client.services.mShop.PersonResult>) ((Decoder<java.util.List<com.amazon.rio.j2me.client.services.mShop.PersonResult>>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getArrayInstance(
                        (Decoder<com.amazon.rio.j2me.client.services.mShop.PersonResult>) new com.amazon.rio.j2me.client.codec.PersonResultDefaultDecoder()))
                        .decode(in, new ArrayResponseListener());
        callback.receivedObject(results, fieldPath);
        fieldPath[0]++;
        // A null object with an empty path marks the end of the response.
        callback.receivedObject(null, new int[0]);
        return null;
    }
}
