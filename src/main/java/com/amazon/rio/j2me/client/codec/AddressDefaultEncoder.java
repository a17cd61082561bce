/*
 * Writes an Address as fifteen fields, fourteen strings and a nested location. Each field is
 * preceded by a boolean that is true when the field is null, and the value itself is written only
 * when that boolean is false. The field order and flag meaning must stay in step with
 * AddressDefaultDecoder, or every field after the first mismatch is read as the wrong field. An
 * address with only a name set writes fifteen flag bytes, fourteen of them 1 and one of them 0,
 * followed by the encoded name.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Address;

import java.io.DataOutputStream;
import java.io.IOException;

public class AddressDefaultEncoder implements Encoder<Address> {
    public void encode(Address value, DataOutputStream output) throws IOException {
        // Despite its name, present_type holds true exactly when the type is null.
        boolean present_type = value.getType() == null;
        // writeBoolean writes one byte, 1 or 0, so each absent field costs exactly one byte.
        output.writeBoolean(present_type);

        // Only a non-null value is passed to the string encoder.
        if (!present_type) {
            DefaultEncoder.getStringInstance().encode(value.getType(), output);
        }
        
        boolean present_addressId = value.getAddressId() == null;
        output.writeBoolean(present_addressId);

        if (!present_addressId) {
            DefaultEncoder.getStringInstance().encode(value.getAddressId(), output);
        }
        
        // Name keeps third place, the same place it has when the decoder reads it.
        boolean present_name = value.getName() == null;
        output.writeBoolean(present_name);

        if (!present_name) {
            DefaultEncoder.getStringInstance().encode(value.getName(), output);
        }
        
        boolean present_address1 = value.getAddress1() == null;
        output.writeBoolean(present_address1);

        if (!present_address1) {
            DefaultEncoder.getStringInstance().encode(value.getAddress1(), output);
        }
        
        boolean present_address2 = value.getAddress2() == null;
        output.writeBoolean(present_address2);

        if (!present_address2) {
            DefaultEncoder.getStringInstance().encode(value.getAddress2(), output);
        }
        
        boolean present_address3 = value.getAddress3() == null;
        output.writeBoolean(present_address3);

        if (!present_address3) {
            DefaultEncoder.getStringInstance().encode(value.getAddress3(), output);
        }
        
        boolean present_county = value.getCounty() == null;
        output.writeBoolean(present_county);

        if (!present_county) {
            DefaultEncoder.getStringInstance().encode(value.getCounty(), output);
        }
        
        boolean present_city = value.getCity() == null;
        output.writeBoolean(present_city);

        if (!present_city) {
            DefaultEncoder.getStringInstance().encode(value.getCity(), output);
        }
        
        boolean present_state = value.getState() == null;
        output.writeBoolean(present_state);

        if (!present_state) {
            DefaultEncoder.getStringInstance().encode(value.getState(), output);
        }
        
        boolean present_zip = value.getZip() == null;
        output.writeBoolean(present_zip);

        if (!present_zip) {
            DefaultEncoder.getStringInstance().encode(value.getZip(), output);
        }
        
        boolean present_country = value.getCountry() == null;
        output.writeBoolean(present_country);

        if (!present_country) {
            DefaultEncoder.getStringInstance().encode(value.getCountry(), output);
        }
        
        boolean present_countryCode = value.getCountryCode() == null;
        output.writeBoolean(present_countryCode);

        if (!present_countryCode) {
            DefaultEncoder.getStringInstance().encode(value.getCountryCode(), output);
        }
        
        boolean present_phone = value.getPhone() == null;
        output.writeBoolean(present_phone);

        if (!present_phone) {
            DefaultEncoder.getStringInstance().encode(value.getPhone(), output);
        }
        
        boolean present_information = value.getInformation() == null;
        output.writeBoolean(present_information);

        if (!present_information) {
            DefaultEncoder.getStringInstance().encode(value.getInformation(), output);
        }
        
        // The location flag is computed in the same way as the string fields, so null coordinates
        // write a single 1.
        boolean present_location = value.getLocation() == null;
        output.writeBoolean(present_location);

        if (!present_location) {
            // The coordinates encoder writes directly to the same output and is paired with
            // CoordinatesDefaultDecoder on the reading side.
            new CoordinatesDefaultEncoder().encode(value.getLocation(), output);
        }
    }
}
