package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetOneClickBasicInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetOneClickBasicInfoRequest default encoder.
 */
public class GetOneClickBasicInfoRequestDefaultEncoder implements Encoder<GetOneClickBasicInfoRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetOneClickBasicInfoRequest in, DataOutputStream out) throws IOException {
    }
}
