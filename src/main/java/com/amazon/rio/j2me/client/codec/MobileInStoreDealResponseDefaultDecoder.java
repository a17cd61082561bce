/*
 * Reads a MobileInStoreDealResponse with two optional parts: a list of store infos decoded element
 * by element with LocalStoreInfoDefaultDecoder, and a single deal object. For each part, a leading
 * true flag means it was absent and its setter is not called.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MobileInStoreDealResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class MobileInStoreDealResponseDefaultDecoder implements Decoder<MobileInStoreDealResponse> {
    public MobileInStoreDealResponse decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MobileInStoreDealResponse object = new MobileInStoreDealResponse();
        boolean _StoreInfos_0_Nil = in.readBoolean();
        if (!_StoreInfos_0_Nil) {
            object.setStoreInfos((List)DefaultDecoder.getArrayInstance(new LocalStoreInfoDefaultDecoder()).decode(in, null));
        }
        boolean _Mid_1_Nil = in.readBoolean();
        if (!_Mid_1_Nil) {
            object.setMid(new MobileInStoreDealDefaultDecoder().decode(in, null));
        }
        return object;
    }
}
