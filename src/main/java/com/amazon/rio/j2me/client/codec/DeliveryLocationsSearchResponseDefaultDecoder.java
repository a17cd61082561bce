/*
 * Streams a delivery-locations search response to a StreamedResponseListener instead of building
 * an object. Each field is reported with a one-element path holding its index: count 0, debug info
 * 1, type 2, locations 3. Each Address in the locations array is also reported with a two-element
 * path. Count and debug info are skipped without a callback when their null flag is true, while
 * type and locations are always read. A final call with a null object and an empty path marks the
 * end, and decode itself returns null, so results arrive only through the callback, which must not
 * be null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Address;

import java.io.DataInputStream;
import java.io.IOException;

public class DeliveryLocationsSearchResponseDefaultDecoder implements Decoder<Object> {

    public Object decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        // fieldPath is shared with the listener below and incremented after each field, so the
        // same array reaches the callback with changing contents.
        final int[] fieldPath = new int[1];

        fieldPath[0] = 0;
        if (!dataInputStream.readBoolean()) {
            Decoder<Integer> CountDecoder = DefaultDecoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
            Integer countValue = CountDecoder.decode(dataInputStream, null);
            callback.receivedObject(countValue, fieldPath);
        }
        fieldPath[0]++;
        if (!dataInputStream.readBoolean()) {
            Decoder<String> debugInfoDecoder = DefaultDecoder.<String>getStringInstance();
            String debugInfoValue = debugInfoDecoder.decode(dataInputStream, null);
            callback.receivedObject(debugInfoValue, fieldPath);
        }
        fieldPath[0]++;
        Decoder<Integer> TypeDecoder = DefaultDecoder.<Integer>getEnumInstance(2);
        Integer typeValue = TypeDecoder.decode(dataInputStream, null);
        callback.receivedObject(typeValue, fieldPath);
        fieldPath[0]++;
        // Wraps the callback for array elements. The path {fieldIndex, -1} is fixed at
        // construction, and each element's index replaces the -1 before forwarding; for example,
        // an element reported with path {2} arrives as {3, 2}.
        class ArrayResponseListener implements StreamedResponseListener {
            private final int[] path;

            ArrayResponseListener() {
                path = new int[] { fieldPath[0], -1};
            }

            public void aboutToReceiveArrayOfSize(int depth, final int path[]) {
                callback.aboutToReceiveArrayOfSize(depth, fieldPath);
            }

            public void receivedObject(Object object, int[] path) {
                // An empty path has no element index to copy into path[1], so such reports are not
                // forwarded.
                if (path.length > 0) {
                    this.path[1] = path[0];
                    // The same path array is reused for every element, so a callback that keeps it
                    // will see later indices.
                    callback.receivedObject(object, this.path);
                }
            }
        }
        StreamedResponseListener LocationsListener = new ArrayResponseListener();
        Decoder<java.util.List<Address>> LocationsDecoder = DefaultDecoder.<java.util.List<Address>>getArrayInstance(new AddressDefaultDecoder());
        java.util.List<Address> locationsValue = LocationsDecoder.decode(dataInputStream, LocationsListener);
        callback.receivedObject(locationsValue, fieldPath);
        fieldPath[0]++;
        // The empty path tells the callback that every field has been reported.
        callback.receivedObject(null, new int[0]);
        return null;
    }

}
