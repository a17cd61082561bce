/*
 * Encodes a CustomerReviewsRequest as the ASIN string, start offset and count, all written without
 * null flags. Three optional fields follow: stars, sort type and ref marker. Each optional field
 * is written as a boolean that is true when it is null, then its encoding only when present.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CustomerReviewsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for CustomerReviewsRequest. 
 */
public class CustomerReviewsRequestDefaultEncoder implements Encoder<CustomerReviewsRequest> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(CustomerReviewsRequest obj, DataOutputStream dos) throws IOException {

        String asin = obj.getAsin();
        Encoder<String> asinEncoder = DefaultEncoder.getStringInstance();
        asinEncoder.encode(asin, dos);

        // The int values are boxed into new Integer objects because the encoder takes Integer;
        // offset and count both use the full signed 32-bit bounds.
        int startOffset = obj.getStartOffset();
        Encoder<Integer> startOffsetEncoder = DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L);
        startOffsetEncoder.encode(new Integer(startOffset), dos);

        int count = obj.getCount();
        Encoder<Integer> countEncoder = DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L);
        countEncoder.encode(new Integer(count), dos);

        // stars is a nullable Integer, unlike the int offset and count, so it needs a flag before
        // its value.
        boolean starsIsNull = obj.getStars() == null;
        dos.writeBoolean(starsIsNull);
        if (!starsIsNull) {
            Integer stars = obj.getStars();
            Encoder<Integer> starsEncoder = DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L);
            starsEncoder.encode(stars, dos);
        }

        boolean sortByTypeIsNull = obj.getSortByType() == null;
        dos.writeBoolean(sortByTypeIsNull);
        if (!sortByTypeIsNull) {
            String sortByType = obj.getSortByType();
            Encoder<String> sortByTypeEncoder = DefaultEncoder.getStringInstance();
            sortByTypeEncoder.encode(sortByType, dos);
        }

        // The ref marker is the last field written, so it must also be the last one a reader
        // consumes.
        boolean refMarkerIsNull = obj.getRefMarker() == null;
        dos.writeBoolean(refMarkerIsNull);
        if (!refMarkerIsNull) {
            String refMarker = obj.getRefMarker();
            Encoder<String> refMarkerEncoder = DefaultEncoder.getStringInstance();
            refMarkerEncoder.encode(refMarker, dos);
        }

    }
}
