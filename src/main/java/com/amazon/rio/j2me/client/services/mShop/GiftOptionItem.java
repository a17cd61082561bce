/*
 * Ties a line item id and description to its list of GiftOption choices plus an optional gift
 * message. GiftOptionSummary holds a list of these, and every list is kept by reference.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GiftOptionItem {
    private String lineItemId;
    private String desc;
    /**
     * Holds every GiftOption for this line item; it is null until set, so code that iterates it
     * should check for null first.
     */
    private List<GiftOption> giftOption;
    private String giftMessage;

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<GiftOption> getGiftOption() {
        return giftOption;
    }

    public void setGiftOption(List<GiftOption> giftOption) {
        this.giftOption = giftOption;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }
}
