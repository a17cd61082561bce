/*
 * Streams a list-items response to a StreamedResponseListener instead of building an object.
 * Fields are reported with one-element paths: the ListList at 0, total item count at 1, list items
 * at 2, sort type at 3 and overdue prices at 4. The first two are always read; the last three are
 * read only when their null flag is false. Elements of the two arrays are also reported one by one
 * through a local listener with two-element paths. decode returns null and ends with a null object
 * and an empty path, so the callback must not be null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ListItem;
import com.amazon.rio.j2me.client.services.mShop.ListList;

import java.io.DataInputStream;
import java.io.IOException;

public class GetListItemsResponseDefaultDecoder implements Decoder<Object> {

    public Object decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        // The index advances after each field whether or not it was present, so an absent field
        // leaves a gap instead of shifting later indices; for example, absent list items still
        // leave sort type at 3.
        final int[] fieldPath = new int[1];

        fieldPath[0] = 0;
        Decoder<ListList> ListDecoder = new ListListDefaultDecoder();
        ListList listValue = ListDecoder.decode(dataInputStream, null);
        callback.receivedObject(listValue, fieldPath);
        fieldPath[0]++;
        Decoder<Integer> TotalItemCountDecoder = DefaultDecoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        Integer totalItemCountValue = TotalItemCountDecoder.decode(dataInputStream, null);
        callback.receivedObject(totalItemCountValue, fieldPath);
        fieldPath[0]++;
        // Each instance copies fieldPath[0] when constructed, which is why instances are created
        // inside the branches after the index has advanced: the list items listener captures 2 and
        // the overdue prices listener captures 4.
        class ArrayResponseListener implements StreamedResponseListener {
            private final int[] path;

            ArrayResponseListener() {
                path = new int[] { fieldPath[0], -1};
            }

            /**
             * The array size is reported with the outer fieldPath, whose single entry is the
             * current field index, not with this listener's two-element path.
             */
            public void aboutToReceiveArrayOfSize(int depth, final int path[]) {
                callback.aboutToReceiveArrayOfSize(depth, fieldPath);
            }

            public void receivedObject(Object object, int[] path) {
                if (path.length > 0) {
                    this.path[1] = path[0];
                    // For example, an overdue price reported with path {1} is forwarded as {4, 1}.
                    // The path array is reused, so each later element overwrites it.
                    callback.receivedObject(object, this.path);
                }
            }
        }
        if (!dataInputStream.readBoolean()) {
            StreamedResponseListener ListItemsListener = new ArrayResponseListener();
            Decoder<java.util.List<ListItem>> ListItemsDecoder = DefaultDecoder.<java.util.List<ListItem>>getArrayInstance(new ListItemDefaultDecoder());
            java.util.List<ListItem> listItemsValue = ListItemsDecoder.decode(dataInputStream, ListItemsListener);
            callback.receivedObject(listItemsValue, fieldPath);
        }
        fieldPath[0]++;
        if (!dataInputStream.readBoolean()) {
            Decoder<Integer> SortTypeDecoder = DefaultDecoder.<Integer>getEnumInstance(2);
            Integer sortTypeValue = SortTypeDecoder.decode(dataInputStream, null);
            callback.receivedObject(sortTypeValue, fieldPath);
        }
        fieldPath[0]++;
        if (!dataInputStream.readBoolean()) {
            StreamedResponseListener OverduePricesListener = new ArrayResponseListener();
            // Overdue prices are raw byte arrays, and each element reaches the callback as a
            // byte[] object.
            Decoder<java.util.List<byte[]>> OverduePricesDecoder = DefaultDecoder.<java.util.List<byte[]>>getArrayInstance(DefaultDecoder.getOctetArrayInstance());
            java.util.List<byte[]> overduePricesValue = OverduePricesDecoder.decode(dataInputStream, OverduePricesListener);
            callback.receivedObject(overduePricesValue, fieldPath);
        }
        fieldPath[0]++;
        // The empty path tells the callback that all five fields have been handled.
        callback.receivedObject(null, new int[0]);
        return null;
    }

}
