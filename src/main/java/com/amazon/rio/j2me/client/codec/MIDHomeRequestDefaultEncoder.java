/*
 * Writes a MIDHomeRequest as a fixed sequence: the location-shared flag, then each optional field.
 * Each optional field is preceded by a boolean that is true when the field is null, and its
 * encoding follows only when that flag is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MIDHomeRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class MIDHomeRequestDefaultEncoder implements Encoder<MIDHomeRequest> {
    public void encode(MIDHomeRequest object, DataOutputStream out) throws IOException {
        // The primitive getter result is boxed so the shared boolean encoder can take it.
        DefaultEncoder.getBooleanInstance().encode(object.getLocationShared() ? Boolean.TRUE : Boolean.FALSE, out);// _LocationShared_0_;
        boolean _Location_1_ = object.getLocation() == null;
        out.writeBoolean(_Location_1_);
        if (!_Location_1_) {
            new LocationDefaultEncoder().encode(object.getLocation(), out);// _Location_1_;
        }
        boolean _StoresCount_2_ = object.getStoresCount() == null;
        out.writeBoolean(_StoresCount_2_);
        if (!_StoresCount_2_) {
            // The bounds span the whole int range, so any Integer count passes.
            DefaultEncoder.getIntegerInstance(-2147483648L,2147483647L).encode(object.getStoresCount(), out);// _StoresCount_2_;
        }
    }
}
