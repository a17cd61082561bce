/*
 * Reads an OfferListing as three parts in order: a required basic offer, optional
 * PrimeOneClickShippingOffers behind a nil flag, and a required extra offer. Each part is handed
 * to its own nested decoder with a null callback.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OfferListing;

import java.io.DataInputStream;
import java.io.IOException;

public class OfferListingDefaultDecoder implements Decoder<OfferListing> {
    public OfferListing decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        OfferListing object = new OfferListing();
        object.setBasicOffer(new BasicOfferListingDefaultDecoder().decode(in, null));// _BasicOffer_0_;
        boolean _PrimeOneClickShippingOffers_1_Nil = in.readBoolean();
        if (!_PrimeOneClickShippingOffers_1_Nil) {
            object.setPrimeOneClickShippingOffers(new PrimeOneClickShippingOffersDefaultDecoder().decode(in, null));
        }
        object.setExtraOffer(new ExtraOfferListingDefaultDecoder().decode(in, null));// _ExtraOffer_2_;
        return object;
    }
}
