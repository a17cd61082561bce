/*
 * Reads an Address made of fifteen optional fields, fourteen strings and a nested location. Each
 * field is preceded by its own boolean, and the value is decoded only when that boolean is false.
 * The fields must be read in the same order in which AddressDefaultEncoder writes them. A stream
 * holding only a name therefore starts 1, 1, 0, then the name string, then twelve more bytes of 1.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Address;

import java.io.DataInputStream;
import java.io.IOException;

public class AddressDefaultDecoder implements Decoder<Address> {
    public Address decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        Address result = new Address();
        
        // Each readBoolean consumes one byte, and any nonzero byte counts as true, meaning absent.
        if (!input.readBoolean()) {
            result.setType((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setAddressId((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setName((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setAddress1((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setAddress2((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setAddress3((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setCounty((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setCity((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setState((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setZip((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setCountry((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setCountryCode((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setPhone((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setInformation((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        // Location is the only field that is not a string, and it is handed to the coordinates
        // decoder on the same stream.
        if (!input.readBoolean()) {
            result.setLocation(new CoordinatesDefaultDecoder().decode(input, null));
        }
        
        // Fields whose flag was true stay at whatever the Address constructor set.
        return result;
    }
}
