/*
 * Decodes an advanced search response by streaming its three optional fields to the callback
 * instead of building an object, so decode returns null. Each field starts with a null flag, and a
 * present field is reported with the shared fieldPath holding its index 0, 1 or 2. The index
 * advances after each field whether or not that field was present. A final callback with a null
 * object and an empty path marks the end of the response.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;

public class AdvSearchResponseDefaultDecoder implements Decoder< Object > 
{

    @SuppressWarnings({"boxing", "unchecked"})
    public Object decode(DataInputStream inputStream, final StreamedResponseListener callback) 
        throws IOException
    {
        final int [] fieldPath = new int [] {0};
        class ArrayResponseListener implements StreamedResponseListener
        {

            /**
             * Takes the current field index at construction, so a listener must be created after
             * fieldPath reaches its field. Slot 1 is overwritten for each element, and the same
             * array object is passed to the callback every time.
             */
            private final int[] path = new int[] {fieldPath[0], -1};

            @SuppressWarnings("hiding")
            public void aboutToReceiveArrayOfSize(int size, int[] path)
            {
                callback.aboutToReceiveArrayOfSize(size, fieldPath);
            }

            @SuppressWarnings("hiding")
            public void receivedObject(Object obj, int[] path)
            {
                // Empty inner paths are dropped. For example, an inner path starting with 4 during
                // the third field is reported as {2, 4}.
                if(path.length > 0)
                {
                    this.path[1] = path[0];
                    callback.receivedObject(obj, this.path);
                }
            }
            
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                Object val = (java.util.List<com.amazon.rio.j2me.client.services.mShop.HyperText>) DefaultDecoder.getArrayInstance(new HyperTextDefaultDecoder()).decode(inputStream, new ArrayResponseListener());
                callback.receivedObject(val, fieldPath);
            }
        }
        fieldPath[0]++;
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                Object val = (com.amazon.rio.j2me.client.services.mShop.AdvSearchResults) new AdvSearchResultsDefaultDecoder().decode(inputStream, null);
                callback.receivedObject(val, fieldPath);
            }
        }
        fieldPath[0]++;
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                Object val = (java.util.List<com.amazon.rio.j2me.client.services.mShop.AdvSearchResults>) DefaultDecoder.getArrayInstance(new AdvSearchResultsDefaultDecoder()).decode(inputStream, new ArrayResponseListener());
                callback.receivedObject(val, fieldPath);
            }
        }
        fieldPath[0]++;
        callback.receivedObject(null, new int[0]);
        return null;
    }

}
