/*
 * Decodes a CustomerReview from five required fields read in order: overall rating, title, author
 * name, submission date and text. An optional isVine value follows.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CustomerReview;
import com.amazon.rio.j2me.client.services.mShop.Date;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CustomerReview. 
 */
public class CustomerReviewDefaultDecoder implements Decoder<CustomerReview> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CustomerReview decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CustomerReview obj = new CustomerReview();

        // The rating is read with bounds 2 and 10, narrower than the full-range integers used
        // elsewhere in these decoders.
        Integer overallRating = (Integer) DefaultDecoder.getIntegerInstance(2L, 10L).decode(dis, null);
        obj.setOverallRating(overallRating);

        String title = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setTitle(title);

        String authorName = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setAuthorName(authorName);

        // The submission date is read by DateDefaultDecoder as year, month and day integers.
        Date submissionDate = (Date) (new com.amazon.rio.j2me.client.codec.DateDefaultDecoder()).decode(dis, null);
        obj.setSubmissionDate(submissionDate);

        String text = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setText(text);

        // Only isVine has a null flag; when the flag is true the setter is skipped.
        boolean isVineIsNull = dis.readBoolean();
        if (!isVineIsNull) {
            Boolean isVine = (Boolean) DefaultDecoder.getBooleanInstance().decode(dis, null);
            obj.setIsVine(isVine);
        }

        return obj;
    }
}
