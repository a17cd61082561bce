/*
 * Reads one offer listing from a binary stream, fills a new BasicOfferListing field by field in a
 * fixed order, and returns it. Required fields are decoded directly. Each optional field is
 * preceded by a boolean that is true when the field is absent; in that case its setter is not
 * called and the field keeps whatever the new object starts with. Nested structures such as
 * merchant, shipping, special offer, price per unit and badge data go to their own decoders, each
 * handed a null listener.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BadgeInfo;
import com.amazon.rio.j2me.client.services.mShop.BasicOfferListing;
import com.amazon.rio.j2me.client.services.mShop.MerchantInfo;
import com.amazon.rio.j2me.client.services.mShop.PricePerUnit;
import com.amazon.rio.j2me.client.services.mShop.ShippingOffer;
import com.amazon.rio.j2me.client.services.mShop.SpecialOffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class BasicOfferListingDefaultDecoder implements
        Decoder<BasicOfferListing> {
    @Override
    @SuppressWarnings("unchecked")
    public BasicOfferListing decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final BasicOfferListing r = new BasicOfferListing();
        boolean isNull;

        // Offer id, merchant info, condition, condition type and price are required, so each is
        // read without a presence flag.
        final String object = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setOfferId(object);

        final MerchantInfo merchantInfo = new MerchantInfoDefaultDecoder()
                .decode(inputStream, null);
        r.setMerchantInfo(merchantInfo);

        final String object0 = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setCondition(object0);

        final String object1 = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setConditionType(object1);

        final String object2 = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setPrice(object2);

        // The flag is true when the price message is absent; a string follows only when it is
        // false.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object3 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setPriceMessage(object3);
        }

        final Boolean object4 = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                inputStream, null);
        r.setPriceViolatesMap(object4);

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object5 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setPriceSavings(object5);
        }

        // Percent savings is read with the full int range as its limits, unlike bounded integer
        // fields elsewhere.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final Integer object6 = (Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                    .decode(inputStream, null);
            r.setPercentSavings(object6);
        }

        final Boolean object7 = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                inputStream, null);
        r.setGiftWrapAvailable(object7);

        final Boolean object8 = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                inputStream, null);
        r.setEligibleForSuperSaverShipping(object8);

        // Read right after the super saver flag. The stream order, not the variable names, decides
        // which value lands in which field, so inserting or removing a read shifts every later
        // field.
        final Boolean object10 = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                inputStream, null);
        r.setDeprecatedEligibleForPrimeShipping(object10);

        // Availability condition is read by the enum decoder created with 3 and is stored as an
        // Integer.
        final Integer object12 = (Integer) 
                DefaultDecoder.getEnumInstance(3).decode(inputStream, null);
        r.setAvailabilityCondition(object12);

        // The availability messages list is required and has no presence flag; each element goes
        // through a HyperText decoder, and the list is stored as decoded.
        final List availabilityMessages = (List) DefaultDecoder.getArrayInstance(new HyperTextDefaultDecoder()).decode(
                inputStream, null);
          r.setAvailabilityMessages(availabilityMessages);

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final ShippingOffer shippingOffer = new ShippingOfferDefaultDecoder()
                    .decode(inputStream, null);
            r.setShippingOffer(shippingOffer);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final SpecialOffer specialOffer = new SpecialOfferDefaultDecoder()
                    .decode(inputStream, null);
            r.setSpecialOffer(specialOffer);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object19 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setFulfilledBy(object19);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final String object20 = (String) DefaultDecoder.getStringInstance().decode(
                    inputStream, null);
            r.setPoints(object20);
        }

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final PricePerUnit pricePerUnit = new PricePerUnitDefaultDecoder()
                    .decode(inputStream, null);
            r.setPricePerUnit(pricePerUnit);
        }

        // Badge info is the last field, so after it the stream is positioned at whatever follows
        // this listing.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final BadgeInfo badgeInfo = new BadgeInfoDefaultDecoder().decode(
                    inputStream, null);
            r.setBadgeInfo(badgeInfo);
        }

        return r;
    }
}
