/*
 * Mutable pair of strings, an order id and a shipping speed, encoded by
 * SetShippingSpeedClientRequestReply. Neither is checked, so either may remain null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SetShippingSpeedRequest
{
    private String orderId;
    private String shippingSpeed;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(final String argOrderId) {
        this.orderId = argOrderId;
    }

    public String getShippingSpeed() {
        return shippingSpeed;
    }

    public void setShippingSpeed(final String argShippingSpeed) {
        this.shippingSpeed = argShippingSpeed;
    }
}
