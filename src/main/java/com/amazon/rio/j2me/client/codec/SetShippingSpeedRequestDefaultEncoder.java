/*
 * Writes a shipping-speed change request as two strings with no null flags, order id first and
 * speed second, so a reader must take them in that order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetShippingSpeedRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetShippingSpeedRequestDefaultEncoder implements Encoder<SetShippingSpeedRequest> {
    @Override
    public void encode(SetShippingSpeedRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getOrderId(), out);
        DefaultEncoder.getStringInstance().encode(object.getShippingSpeed(), out);
    }
}
