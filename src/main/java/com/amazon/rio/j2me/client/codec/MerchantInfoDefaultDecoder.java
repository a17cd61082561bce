/*
 * Reads a MerchantInfo in which name and id are required strings, while logo, seller page URL and
 * the IsAmazon flag are optional. Each optional value is preceded by a boolean that is true when
 * the sender had null. In that case nothing follows for that field and its setter is not called.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MerchantInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class MerchantInfoDefaultDecoder implements Decoder<MerchantInfo> {
    public MerchantInfo decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MerchantInfo object = new MerchantInfo();
        object.setMerchantName((String)DefaultDecoder.getStringInstance().decode(in, null));
        object.setMerchantId((String)DefaultDecoder.getStringInstance().decode(in, null));
        boolean _Logo_2_Nil = in.readBoolean();
        if (!_Logo_2_Nil) {
            object.setLogo((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _SellerDetailsPageUrl_3_Nil = in.readBoolean();
        if (!_SellerDetailsPageUrl_3_Nil) {
            object.setSellerDetailsPageUrl((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _IsAmazon_4_Nil = in.readBoolean();
        if (!_IsAmazon_4_Nil) {
            object.setIsAmazon((Boolean)DefaultDecoder.getBooleanInstance().decode(in, null));
        }
        return object;
    }
}
