/*
 * Records a payment plan as five strings: a payment method id, a credit card id, two description
 * strings and a gift card amount. Each is set and read with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PaymentPlan {
    private String paymentMethodId;
    private String creditCardId;
    private String desc;
    private String desc2;
    /**
     * The gift card amount is kept as text, so a caller that adds it to other amounts must parse
     * it first.
     */
    private String giftCardAmount;

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getCreditCardId() {
        return creditCardId;
    }

    public void setCreditCardId(String creditCardId) {
        this.creditCardId = creditCardId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getGiftCardAmount() {
        return giftCardAmount;
    }

    public void setGiftCardAmount(String giftCardAmount) {
        this.giftCardAmount = giftCardAmount;
    }
}
