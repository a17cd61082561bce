/*
 * Writes a province/city lookup request as two optional strings, province and then city, each
 * prefixed with a boolean that says whether it is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetProvinceCityDistrictListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetProvinceCityDistrictListRequest default encoder.
 */
public class GetProvinceCityDistrictListRequestDefaultEncoder implements Encoder<GetProvinceCityDistrictListRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetProvinceCityDistrictListRequest in, DataOutputStream out) throws IOException {
        // A null province is written as a single true and nothing else. For example, a request
        // with only the city set yields true, false, then the city string.
        out.writeBoolean(in.getProvince() == null);
        if (in.getProvince() != null) {
            DefaultEncoder.getStringInstance().encode(in.getProvince(), out);
        }
        out.writeBoolean(in.getCity() == null);
        if (in.getCity() != null) {
            DefaultEncoder.getStringInstance().encode(in.getCity(), out);
        }
    }
}
