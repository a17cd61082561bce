/*
 * Reads a product response field by field and hands each decoded value to the streaming listener,
 * not to a returned object. The single-element fieldPath array counts fields from 0 and is
 * advanced after every field, whether it is present or not, so each index always names the same
 * position. For example, the MultiImage list is field 8 and the click-stream origin is field 14.
 * List fields are decoded through ArrayResponseListener, which reports each element as a {field,
 * element} pair before the finished list is reported under the field index.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Decodes the fields of a <code>ProductResponse</code> from the <code>DataInputStream</code>,
 * passing each field to the streaming callback
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class ProductResponseDefaultDecoder implements Decoder<Object>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the callback that receives each decoded field
     * @return always null; the decoded fields are delivered through the callback
     * @throws IOException if error occurred during read from input stream
     */
    public Object decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Shared and mutated in place: the listener receives this same array on every call, so it
        // must copy it if it keeps it.
        final int[] fieldPath = new int[1];
        // Nested decoders get a null callback, so they build whole objects without streaming their
        // own parts.
        callback.receivedObject(new PrimeOneClickStatusDefaultDecoder().decode(in, null), fieldPath);
        fieldPath[0]++;
        callback.receivedObject(new BasicProductInfoDefaultDecoder().decode(in, null), fieldPath);
        fieldPath[0]++;
        Object savings = null;
        // A false flag means present. When the flag is true the listener is never told about field
        // 2, but the index still moves on to 3.
        if(!in.readBoolean())
        {
        savings = new SavingsDefaultDecoder().decode(in, null);
            callback.receivedObject(savings, fieldPath);
        }
        fieldPath[0]++;
        Object basicOffer = null;
        if(!in.readBoolean())
        {
        basicOffer = new BasicOfferListingDefaultDecoder().decode(in, null);
            callback.receivedObject(basicOffer, fieldPath);
        }
        fieldPath[0]++;
        if(!in.readBoolean())
        {
            callback.receivedObject(new PrimeOneClickShippingOffersDefaultDecoder().decode(in, null), fieldPath);
        }
        fieldPath[0]++;
        callback.receivedObject(new ExtraProductInfoDefaultDecoder().decode(in, null), fieldPath);
        fieldPath[0]++;
        Object moreOffers = null;
        if(!in.readBoolean())
        {
        moreOffers = new ExtraOfferListingDefaultDecoder().decode(in, null);
            callback.receivedObject(moreOffers, fieldPath);
        }
        fieldPath[0]++;
        // Required octet array, field 7, delivered with no presence flag.
        callback.receivedObject((byte[])DefaultDecoder.getOctetArrayInstance().decode(in, null), fieldPath);
        fieldPath[0]++;
        // Forwards array elements to the callback under the current field index and the element index
        class ArrayResponseListener implements com.amazon.rio.j2me.client.codec.StreamedResponseListener
        {

            /**
             * Holds {field index when constructed, element index}. A new listener is made per list
             * so that the field index is captured at the right moment. This array is also reused
             * for every element.
             */
            private final int[] path;

            public ArrayResponseListener()
            {
                path = new int[]{
                    fieldPath[0], -1
                };
            }

            public void aboutToReceiveArrayOfSize(int size, int[] arrayPath)
            {
                // Forwards the size under the shared top-level path and ignores the nested path.
                callback.aboutToReceiveArrayOfSize(size, fieldPath);
            }

            public void receivedObject(Object object, int[] itemPath)
            {
                // Element reports carry the element index in itemPath[0]. Empty-path reports from
                // the list decoder are dropped here rather than forwarded.
                if(itemPath.length > 0)
                {
                    // Example: for the MultiImage list, an itemPath[0] of 2 is reported as {8, 2}.
                    path[1]   = itemPath[0];
                    callback.receivedObject(object, path);
                }
            }
        }

        if(!in.readBoolean())
        {
            callback.receivedObject((List)DefaultDecoder.getArrayInstance(new MultiImageDefaultDecoder()).decode(in, new ArrayResponseListener()), fieldPath); // MultiImage
        }
        fieldPath[0]++;
        // Dimensions, variations and visual buckets are required lists (fields 9 to 11) with no
        // presence flag.
        callback.receivedObject((List)DefaultDecoder.getArrayInstance(new DimensionDefaultDecoder()).decode(in, new ArrayResponseListener()), fieldPath);
        fieldPath[0]++;
        callback.receivedObject((List)DefaultDecoder.getArrayInstance(new VariationProductInfoDefaultDecoder()).decode(in, new ArrayResponseListener()), fieldPath);
        fieldPath[0]++;
        callback.receivedObject((List)DefaultDecoder.getArrayInstance(new VisualBucketDefaultDecoder()).decode(in, new ArrayResponseListener()), fieldPath); // VisualBucket
        fieldPath[0]++;
        if(!in.readBoolean())
        {
            callback.receivedObject((List)DefaultDecoder.getArrayInstance(new WebLinkDefaultDecoder()).decode(in, new ArrayResponseListener()), fieldPath); // WebLink
        }
        fieldPath[0]++;
        if(!in.readBoolean())
        {
        // Field 13 is a single WebLink, distinct from the optional WebLink list in field 12.
        Object decodedValue1 = new WebLinkDefaultDecoder().decode(in, null);
            callback.receivedObject(decodedValue1, fieldPath); // WebLink
        }
        fieldPath[0]++;
        String clickStreamOrigin = null;
        if(!in.readBoolean())
        {
        clickStreamOrigin = (String)DefaultDecoder.getStringInstance().decode(in, null);
            callback.receivedObject(clickStreamOrigin, fieldPath);
        }
        fieldPath[0]++;
        // After the last field, a null object with an empty path is reported. This is the same
        // shape that ArrayResponseListener drops from nested list decoders.
        callback.receivedObject(null, new int[0]);
        // Callers get nothing back; every value has already reached the listener.
        return null;
    }


}
