package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HeroWidgetRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  HeroWidgetRequest default encoder.
 */
public class HeroWidgetRequestDefaultEncoder implements Encoder<HeroWidgetRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(HeroWidgetRequest in, DataOutputStream out) throws IOException {
    }
}
