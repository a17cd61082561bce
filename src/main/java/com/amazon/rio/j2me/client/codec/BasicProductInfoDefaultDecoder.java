/*
 * Reads a basic product summary from a binary stream into a new BasicProductInfo and returns it,
 * consuming fields in a fixed order that must match the sender. Asin, title, availability
 * condition, images count and customer reviews count are required and are read directly. Every
 * other field is optional and is preceded by a boolean that is true when it is absent, in which
 * case its setter is skipped. The two offer summaries use the same decoder type, and nested
 * decoders receive a null listener.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BasicProductInfo;
import com.amazon.rio.j2me.client.services.mShop.OffersSummary;

import java.io.DataInputStream;
import java.io.IOException;

public class BasicProductInfoDefaultDecoder implements
        Decoder<BasicProductInfo> {
    @Override
    public BasicProductInfo decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final BasicProductInfo r = new BasicProductInfo();
        boolean isNull;

        // Asin and title come first and carry no presence flag.
        final String object = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setAsin(object);

        final String object0 = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setTitle(object0);

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object1 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setShortDescription(object1);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object2 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setByLine(object2);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object3 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setProductGroupId(object3);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object4 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setBindingSymbol(object4);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object5 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setImageUrl(object5);
        }

        // Availability condition goes through the enum decoder created with 5, while offer
        // listings use 3; the value is kept as an Integer.
        final Integer object6 = (Integer) DefaultDecoder.getEnumInstance(
                5).decode(inputStream, null);
        r.setAvailabilityCondition(object6);

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object7 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setListPrice(object7);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object8 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setVariationParentAsin(object8);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object9 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setVariationPriceRange(object9);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final Boolean object10 = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                    inputStream, null);
            r.setDefaultParent(object10);
        }

        // The used-and-new and new summaries are decoded the same way; only their position in the
        // stream decides which setter receives each one.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final OffersSummary usedAndNewSummary = new OffersSummaryDefaultDecoder()
                    .decode(inputStream, null);
            r.setUsedAndNewSummary(usedAndNewSummary);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final OffersSummary newSummary = new OffersSummaryDefaultDecoder()
                    .decode(inputStream, null);
            r.setNewSummary(newSummary);
        }

        // Images count is required and is read with the full int range, so a value is always
        // consumed here.
        final Integer object14 = (Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE,
                Integer.MAX_VALUE).decode(inputStream, null);
        r.setImagesCount(object14);

        // When the average rating is present, it is read by an integer decoder built with the
        // limits 2 and 10 instead of the full range used by the counts around it. The sender must
        // encode it with the same limits.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final Integer object15 = (Integer) DefaultDecoder
                    .getIntegerInstance(2L, 10L).decode(inputStream, null);
            r.setAverageOverallRating(object15);
        }

        // Customer reviews count is required, so it directly follows the optional rating.
        final Integer object16 = (Integer) DefaultDecoder.getIntegerInstance(
                Integer.MIN_VALUE, Integer.MAX_VALUE).decode(inputStream, null);
        r.setCustomerReviewsCount(object16);

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final Boolean object17 = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                    inputStream, null);
            r.setBlackCurtain(object17);
        }

        // Trade-in price is the last field of this structure.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object18 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setTradeInPrice(object18);
        }

        return r;
    }
}
