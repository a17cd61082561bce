package com.amazon.mShop.packard.model;

/**
 * Where the customer wants deliveries to go: the kind of location (an account address, a zip
 * code, a location guessed from the network...) and its address id, zip code and country.
 */
public class CustomerIntentModel {
    private String locationType;
    private String addressId;
    private String zipCode;
    private String countryCode;

    public String getLocationType() {
        return locationType;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
