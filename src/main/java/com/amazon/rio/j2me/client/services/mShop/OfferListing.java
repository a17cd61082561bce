/*
 * Groups three parts of one offer: a BasicOfferListing, PrimeOneClickShippingOffers and an
 * ExtraOfferListing.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class OfferListing {
    /**
     * Each part is an independent reference, so any of the three may be null while the others are
     * set, and callers need to check each before use.
     */
    private BasicOfferListing basicOffer;
    private PrimeOneClickShippingOffers primeOneClickShippingOffers;
    private ExtraOfferListing extraOffer;

    public BasicOfferListing getBasicOffer() {
        return basicOffer;
    }

    public void setBasicOffer(BasicOfferListing basicOffer) {
        this.basicOffer = basicOffer;
    }

    public PrimeOneClickShippingOffers getPrimeOneClickShippingOffers() {
        return primeOneClickShippingOffers;
    }

    public void setPrimeOneClickShippingOffers(PrimeOneClickShippingOffers primeOneClickShippingOffers) {
        this.primeOneClickShippingOffers = primeOneClickShippingOffers;
    }

    public ExtraOfferListing getExtraOffer() {
        return extraOffer;
    }

    public void setExtraOffer(ExtraOfferListing extraOffer) {
        this.extraOffer = extraOffer;
    }
}
