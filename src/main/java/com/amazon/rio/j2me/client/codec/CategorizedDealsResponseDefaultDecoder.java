/*
 * Streams a categorized-deals response to the listener instead of building an object, so the
 * method returns null. fieldPath holds the current top-level field index and advances whether or
 * not that field was present, which puts the deal list at path {0} and the integer at {1}. A final
 * receivedObject(null, empty path) marks the end, so callback must be non-null.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;

public class CategorizedDealsResponseDefaultDecoder implements Decoder<Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Object decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        final int[] fieldPath = new int[1];

        if (!inputStream.readBoolean()) {
            final class ArrayResponseListener implements StreamedResponseListener {
                /**
                 * Each element is reported at {0, element index} using this one reused array;
                 * calls whose outer path is empty are ignored.
                 */
                private final int[] path = new int[] { fieldPath[0], -1 };

                @Override
                public void aboutToReceiveArrayOfSize(int arraySize, int[] outerPath) {
                    callback.aboutToReceiveArrayOfSize(arraySize, fieldPath);
                }

                @Override
                public void receivedObject(Object object, int[] outerPath) {
                    if (outerPath.length > 0) {
                        path[1] = outerPath[0];
                        callback.receivedObject(object, path);
                    }
                }
            }
            callback.receivedObject((java.util.List)DefaultDecoder.getArrayInstance(new CategoryDealsDefaultDecoder()).decode(inputStream, new ArrayResponseListener()), fieldPath);
        }
        fieldPath[0]++;

        if (!inputStream.readBoolean()) {
            callback.receivedObject((java.lang.Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(inputStream, null), fieldPath);
        }
        fieldPath[0]++;

        callback.receivedObject(null, new int[0]);
        return null;
    }

}
