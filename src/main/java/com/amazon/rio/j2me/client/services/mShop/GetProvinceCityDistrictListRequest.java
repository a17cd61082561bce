/*
 * Holds a province string and a city string; either may be left null, and nothing checks that the
 * city belongs to the province.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetProvinceCityDistrictListRequest {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
