/*
 * Writes an OrderShippingSpeedRequest as four optional strings in order: cart id, order id,
 * shipping speed key and shipping option key. For each one, a boolean true marks null and nothing
 * follows, while false is followed by the encoded string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OrderShippingSpeedRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class OrderShippingSpeedRequestDefaultEncoder 
   implements Encoder<OrderShippingSpeedRequest> {

   @Override
   public void encode(
      final OrderShippingSpeedRequest obj, 
      final DataOutputStream out) throws IOException {
      // For example, with only the order id set, the stream holds true, then false plus the order
      // id, then true, true.
      out.writeBoolean(obj.getCartId() == null);
      if ( obj.getCartId() != null ) {
         DefaultEncoder.getStringInstance().encode(obj.getCartId(), out);
      }
      out.writeBoolean(obj.getOrderId() == null);
      if ( obj.getOrderId() != null ) {
         DefaultEncoder.getStringInstance().encode(obj.getOrderId(), out);
      }
      out.writeBoolean(obj.getShippingSpeedKey() == null);
      if ( obj.getShippingSpeedKey() != null ) {
         DefaultEncoder.getStringInstance().encode(
            obj.getShippingSpeedKey(), out);
      }
      out.writeBoolean(obj.getShippingOptionKey() == null);
      if ( obj.getShippingOptionKey() != null ) {
         DefaultEncoder.getStringInstance().encode(
            obj.getShippingOptionKey(), out);
      }
   }
}
