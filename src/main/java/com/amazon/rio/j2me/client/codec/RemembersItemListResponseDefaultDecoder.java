/*
 * Streams a remembered-items list response to the listener rather than building an object, and
 * returns null. Field 0 is a required integer, field 1 the array of remembered items and field 2
 * an array of octet arrays, with dataPathIndices[0] advancing after each. Elements of both arrays
 * are reported under {field, element} paths before the full list, and a null object with an empty
 * path marks the end.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class RemembersItemListResponseDefaultDecoder implements Decoder<Object> {
    
    public Object decode(DataInputStream dataInputStream, final StreamedResponseListener progressCallback) throws IOException {
        final int[] dataPathIndices = new int[1];
        Integer field = (Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(dataInputStream, null);
        progressCallback.receivedObject(field,dataPathIndices);
        dataPathIndices[0]++;
        final class ArrayResponseListener implements StreamedResponseListener {
            
            /**
             * This is the data path of the current array, except the last
             * cell, which is for the element index.
             */
            private final int[] path;
            
            /**
             * The field index is captured at construction, which is why each listener is created
             * only after dataPathIndices[0] has been advanced.
             */
            ArrayResponseListener() {
                path = new int[] { dataPathIndices[0], -1 };
            }
            
            public void aboutToReceiveArrayOfSize(int numElements, int[] dataPath) {
                progressCallback.aboutToReceiveArrayOfSize(numElements, dataPathIndices);
            }
            
            /**
             * Callbacks with an empty path are dropped; for element 3 of the item array the
             * forwarded path is {1, 3}.
             */
            public void receivedObject(Object obj, int[] dataPath) {
                if (dataPath.length > 0) {
                    path[1] = dataPath[0];
                    progressCallback.receivedObject(obj, path);
                }
            }
            
        }
        List field1 = (List)DefaultDecoder.getArrayInstance(new RemembersItemDefaultDecoder()).decode(dataInputStream, new ArrayResponseListener());
        progressCallback.receivedObject(field1,dataPathIndices);
        dataPathIndices[0]++;
        field1 = (List)DefaultDecoder.getArrayInstance(DefaultDecoder.getOctetArrayInstance()).decode(dataInputStream, new ArrayResponseListener());
        progressCallback.receivedObject(field1,dataPathIndices);
        dataPathIndices[0]++;
        progressCallback.receivedObject(null, new int[0]);
        return null;
    }

}
