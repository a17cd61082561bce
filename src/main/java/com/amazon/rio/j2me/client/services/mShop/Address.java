/*
 * Holds one address as a set of string fields plus a Coordinates location. The fields cover a
 * type, an id, a name, three address lines, county, city, state, zip, country, country code, phone
 * and free information. Each accessor only reads or writes its own field. Nothing here checks
 * formats, requires any field, or keeps related fields in step with one another. Every field reads
 * null until it is set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Address {
    private String type;
    private String addressId;
    private String name;
    /**
     * The three address lines are independent fields; none of them is required, and the class does
     * not join them into one line.
     */
    private String address1;
    private String address2;
    private String address3;
    private String county;
    private String city;
    private String state;
    private String zip;
    /**
     * The country and the country code are stored separately, and nothing checks that they agree.
     */
    private String country;
    private String countryCode;
    private String phone;
    private String information;
    /**
     * The only field here that is not a String; it is kept by reference, so changes to the
     * Coordinates object show through this address.
     */
    private Coordinates location;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public Coordinates getLocation() {
        return location;
    }

    public void setLocation(Coordinates location) {
        this.location = location;
    }
}
