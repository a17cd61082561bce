/*
 * Builds a CustomerReviewsInfo from a fixed sequence: five star-count integers from one star to
 * five, a list of reviews, and a list of sort types as key-value pairs. These are followed by an
 * optional selected star filter and a required selected sort type string. Only the star filter has
 * a null flag; every other field is read unconditionally, so the sender must always supply them in
 * this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CustomerReviewsInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Decoder for CustomerReviewsInfo. 
 */
public class CustomerReviewsInfoDefaultDecoder implements Decoder<CustomerReviewsInfo> {
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings(value = { "unchecked" })
    public CustomerReviewsInfo decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CustomerReviewsInfo obj = new CustomerReviewsInfo();

        // The five counts are read back to back with full 32-bit bounds, and their order alone
        // decides which count goes to which star level.
        Integer oneStarCount = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
        obj.setOneStarCount(oneStarCount);

        Integer twoStarCount = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
        obj.setTwoStarCount(twoStarCount);

        Integer threeStarCount = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
        obj.setThreeStarCount(threeStarCount);

        Integer fourStarCount = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
        obj.setFourStarCount(fourStarCount);

        Integer fiveStarCount = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
        obj.setFiveStarCount(fiveStarCount);

        // Each review in the list is decoded by CustomerReviewDefaultDecoder, which reads its own
        // date and optional fields.
        List<com.amazon.rio.j2me.client.services.mShop.CustomerReview> reviews = (List<com.amazon.rio.j2me.client.services.mShop.CustomerReview>) DefaultDecoder
                .getArrayInstance(new CustomerReviewDefaultDecoder()).decode(dis, null);
        obj.setReviews(reviews);

        List<com.amazon.rio.j2me.client.services.mShop.KeyValuePair> sortTypes = (List<com.amazon.rio.j2me.client.services.mShop.KeyValuePair>) DefaultDecoder
                .getArrayInstance(new KeyValuePairDefaultDecoder()).decode(dis, null);
        obj.setSortTypes(sortTypes);

        // The star filter is read only when its flag is false.
        boolean selectedStarFilterIsNull = dis.readBoolean();
        if (!selectedStarFilterIsNull) {
            Integer selectedStarFilter = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
            obj.setSelectedStarFilter(selectedStarFilter);
        }

        // The selected sort type comes last and has no flag.
        String selectedSortType = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setSelectedSortType(selectedSortType);

        return obj;
    }
}
