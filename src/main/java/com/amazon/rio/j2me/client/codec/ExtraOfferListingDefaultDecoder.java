/*
 * Decodes an extra offer listing made only of optional fields. There are ten values, each preceded
 * by a boolean that is true when the value is absent, in this fixed order: merchant rating, rating
 * message, rating count, percent positive, comments, shipping message, shipping charge, and three
 * Sns strings. A true flag skips both the read and the setter, so that field keeps the default of
 * a new ExtraOfferListing. The flags are positional, so a single misread flag shifts every later
 * read.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ExtraOfferListing;

import java.io.DataInputStream;
import java.io.IOException;

public class ExtraOfferListingDefaultDecoder implements Decoder<ExtraOfferListing> {

    public ExtraOfferListing decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        ExtraOfferListing object = new ExtraOfferListing();

        // For example, a stream starting with true skips the rating entirely, and the next boolean
        // read is the rating message's flag.
        if (!dataInputStream.readBoolean()) {
            // The rating decoder is given bounds 2 and 10, unlike the full int range used for the
            // count and percent fields below.
            Decoder<Integer> MerchantRatingDecoder = DefaultDecoder.<Integer>getIntegerInstance(2, 10);
            Integer merchantRatingValue = MerchantRatingDecoder.decode(dataInputStream, null);
            object.setMerchantRating(merchantRatingValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<String> MerchantRatingMessageDecoder = DefaultDecoder.<String>getStringInstance();
            String merchantRatingMessageValue = MerchantRatingMessageDecoder.decode(dataInputStream, null);
            object.setMerchantRatingMessage(merchantRatingMessageValue);
        }
        if (!dataInputStream.readBoolean()) {
            // Count and percent positive are read as integers over the whole int range, while the
            // message, comments and shipping values arrive as strings.
            Decoder<Integer> MerchantRatingCountDecoder = DefaultDecoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
            Integer merchantRatingCountValue = MerchantRatingCountDecoder.decode(dataInputStream, null);
            object.setMerchantRatingCount(merchantRatingCountValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<Integer> MerchantRatingPercentPositiveDecoder = DefaultDecoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
            Integer merchantRatingPercentPositiveValue = MerchantRatingPercentPositiveDecoder.decode(dataInputStream, null);
            object.setMerchantRatingPercentPositive(merchantRatingPercentPositiveValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<String> CommentsDecoder = DefaultDecoder.<String>getStringInstance();
            String commentsValue = CommentsDecoder.decode(dataInputStream, null);
            object.setComments(commentsValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<String> ShippingMessageDecoder = DefaultDecoder.<String>getStringInstance();
            String shippingMessageValue = ShippingMessageDecoder.decode(dataInputStream, null);
            object.setShippingMessage(shippingMessageValue);
        }
        if (!dataInputStream.readBoolean()) {
            // The shipping charge is a string, not a number, so no arithmetic happens during
            // decoding.
            Decoder<String> ShippingChargeDecoder = DefaultDecoder.<String>getStringInstance();
            String shippingChargeValue = ShippingChargeDecoder.decode(dataInputStream, null);
            object.setShippingCharge(shippingChargeValue);
        }
        // The last three fields are all strings, read in the order discount percent, sign-up
        // price, discounted price per unit.
        if (!dataInputStream.readBoolean()) {
            Decoder<String> SnsDiscountPercentDecoder = DefaultDecoder.<String>getStringInstance();
            String snsDiscountPercentValue = SnsDiscountPercentDecoder.decode(dataInputStream, null);
            object.setSnsDiscountPercent(snsDiscountPercentValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<String> SnsSignUpPriceDecoder = DefaultDecoder.<String>getStringInstance();
            String snsSignUpPriceValue = SnsSignUpPriceDecoder.decode(dataInputStream, null);
            object.setSnsSignUpPrice(snsSignUpPriceValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<String> SnsDiscountedPricePerUnitDecoder = DefaultDecoder.<String>getStringInstance();
            String snsDiscountedPricePerUnitValue = SnsDiscountedPricePerUnitDecoder.decode(dataInputStream, null);
            object.setSnsDiscountedPricePerUnit(snsDiscountedPricePerUnitValue);
        }
        // A new field must be appended after the last read, with the writer adding it at the same
        // position, for the earlier fields to keep their positions.
        return object;
    }

}
