/*
 * Streams an offer-listings response to the caller's listener instead of returning it, and the
 * method itself returns null. The prime one-click status arrives at path {0}, the offer list's
 * size, elements and whole list arrive under path 1, and a null with an empty path marks the end.
 * The callback must be non-null, unlike in the nested decoders here.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class OfferListingsResponseDefaultDecoder implements Decoder<Object> {
    public Object decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        final int[] index = new int[]{0};
        callback.receivedObject(new PrimeOneClickStatusDefaultDecoder().decode(in, null), index);
        index[0] = index[0] + 1;
        final class ArrayResponseListener implements StreamedResponseListener {
            /**
             * This array is built while index[0] is 1, so each element is reported at {1,
             * position}. The same array is overwritten for every element, so a listener that keeps
             * the path must copy it.
             */
            private final int[] _index = new int[]{index[0], -1};
            public void aboutToReceiveArrayOfSize(int size, int[] path) {
                callback.aboutToReceiveArrayOfSize(size, index);
            }
            public void receivedObject(Object object, int[] path) {
                // Calls with an empty path are dropped rather than forwarded.
                if (path.length > 0) {
                    _index[1] = path[0];
                    callback.receivedObject(object, _index);
                }
            }
        }
        ;
        callback.receivedObject((List)DefaultDecoder.getArrayInstance(new OfferListingDefaultDecoder()).decode(in, new ArrayResponseListener()), index);
        index[0] = index[0] + 1;
        callback.receivedObject(null, new int[]{});
        return null;
    }
}
