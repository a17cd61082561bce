/*
 * Writes a MobileInStoreDealRequest as location, store id, asin and stores count, in that order.
 * Location, store id and stores count are optional: each is preceded by a boolean that is true
 * when the value is null, and the value is written only when that flag is false. The asin is
 * written with no flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MobileInStoreDealRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class MobileInStoreDealRequestDefaultEncoder implements Encoder<MobileInStoreDealRequest> {
    public void encode(MobileInStoreDealRequest object, DataOutputStream out) throws IOException {
        boolean _Location_0_ = object.getLocation() == null;
        out.writeBoolean(_Location_0_);
        if (!_Location_0_) {
            new LocationDefaultEncoder().encode(object.getLocation(), out);// _Location_0_;
        }
        boolean _StoreId_1_ = object.getStoreId() == null;
        out.writeBoolean(_StoreId_1_);
        if (!_StoreId_1_) {
            DefaultEncoder.getStringInstance().encode(object.getStoreId(), out);// _StoreId_1_;
        }
        DefaultEncoder.getStringInstance().encode(object.getAsin(), out);// _Asin_2_;
        boolean _StoresCount_3_ = object.getStoresCount() == null;
        out.writeBoolean(_StoresCount_3_);
        if (!_StoresCount_3_) {
            DefaultEncoder.getIntegerInstance(-2147483648L,2147483647L).encode(object.getStoresCount(), out);// _StoresCount_3_;
        }
    }
}
