/*
 * Writes an OrderDeliveryOptionsRequest: first the order id with no presence flag, then two
 * optional strings. Each is written as a boolean that is true when the value is null, followed by
 * the string only when it is not null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OrderDeliveryOptionsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class OrderDeliveryOptionsRequestDefaultEncoder
   implements Encoder<OrderDeliveryOptionsRequest> {

   @Override
   public void encode(final OrderDeliveryOptionsRequest obj, 
      final DataOutputStream out) throws IOException {
      DefaultEncoder.getStringInstance().encode(obj.getOrderId(), out);
      // The flag comes before the value so a decoder knows whether to read a string.
      out.writeBoolean(obj.getDeliveryTimePreferenceKey() == null);
      if ( obj.getDeliveryTimePreferenceKey() != null ) {
         DefaultEncoder.getStringInstance().encode(
            obj.getDeliveryTimePreferenceKey(), out);
      }
      out.writeBoolean(obj.getDeliveryInstructionRemark() == null);
      if ( obj.getDeliveryInstructionRemark() != null ) {
         DefaultEncoder.getStringInstance().encode(
            obj.getDeliveryInstructionRemark(), out);
      }
   }
}
