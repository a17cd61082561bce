/*
 * Streams a recommended-items response to the caller's listener instead of building an object, and
 * returns null. dataPathIndices[0] names the current field and advances after each one even when
 * it was absent, so field 0 is the optional integer, 1 the search results, 2 the octet arrays, 3
 * the optional categories and 4 the optional string. Array elements are forwarded through
 * ArrayResponseListener before each whole list is reported, and a null object with an empty path
 * marks the end.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class RecommendedItemsResponseDefaultDecoder implements Decoder<Object> {
    
    public Object decode(DataInputStream dataInputStream, final StreamedResponseListener progressCallback) throws IOException {
        final int[] dataPathIndices = new int[1];
        if (!dataInputStream.readBoolean()) {
            Integer field = (Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(dataInputStream, null);
            progressCallback.receivedObject(field,dataPathIndices);
        }
        dataPathIndices[0]++;
        // Element i of field f reaches the caller under path {f, i}; for the third search result
        // that is {1, 2}. The field index is captured when the listener is built, so each one must
        // be constructed after dataPathIndices[0] has advanced.
        final class ArrayResponseListener implements StreamedResponseListener {
            
            /**
             * This is the data path of the current array, except the last
             * cell, which is for the element index.
             */
            private final int[] path;
            
            ArrayResponseListener() {
                path = new int[] { dataPathIndices[0], -1 };
            }
            
            public void aboutToReceiveArrayOfSize(int numElements, int[] dataPath) {
                progressCallback.aboutToReceiveArrayOfSize(numElements, dataPathIndices);
            }
            
            public void receivedObject(Object obj, int[] dataPath) {
                if (dataPath.length > 0) {
                    path[1] = dataPath[0];
                    progressCallback.receivedObject(obj, path);
                }
            }
            
        }
        List field = (List)DefaultDecoder.getArrayInstance(new SearchResultDefaultDecoder()).decode(dataInputStream, new ArrayResponseListener());
        progressCallback.receivedObject(field,dataPathIndices);
        dataPathIndices[0]++;
        field = (List)DefaultDecoder.getArrayInstance(DefaultDecoder.getOctetArrayInstance()).decode(dataInputStream, new ArrayResponseListener());
        progressCallback.receivedObject(field,dataPathIndices);
        dataPathIndices[0]++;
        if (!dataInputStream.readBoolean()) {
            field = (List)DefaultDecoder.getArrayInstance(new CategoryResultDefaultDecoder()).decode(dataInputStream, new ArrayResponseListener());
            progressCallback.receivedObject(field,dataPathIndices);
        }
        dataPathIndices[0]++;
        if (!dataInputStream.readBoolean()) {
            String stringField = (String)DefaultDecoder.getStringInstance().decode(dataInputStream, null);
            progressCallback.receivedObject(stringField,dataPathIndices);
        }
        dataPathIndices[0]++;
        progressCallback.receivedObject(null, new int[0]);
        return null;
    }

}
