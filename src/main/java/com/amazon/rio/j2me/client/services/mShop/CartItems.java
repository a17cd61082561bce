/*
 * Groups a cart's lines with its subtotal, points total, plain and rich alert messages, a cart
 * button link, an alternate button and interstitial info. Every field is stored by reference and
 * returned as is, so the lists handed in are the lists handed out. Nothing recomputes the subtotal
 * from the items.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CartItems {
    private List<CartItem> cartItem;
    /**
     * Text, not a number, and not derived from the cartItem prices.
     */
    private String subtotal;
    private List<String> messages;
    private List<RichMessage> alertMessages;
    /**
     * Separate from alertMessages; both hold RichMessage lists, and nothing here keeps them
     * consistent.
     */
    private List<RichMessage> alertMessagesDetailed;
    private String pointsTotal;
    /**
     * cartButtonUri is a bare UniversalLink, while alternateCartButton carries both a label and a
     * link through ButtonInfo.
     */
    private UniversalLink cartButtonUri;
    private ButtonInfo alternateCartButton;
    /**
     * Null unless set; nothing in this class fills it in.
     */
    private InterstitialCartItemsInfo interstitialCartInfo;

    public List<CartItem> getCartItem() {
        return cartItem;
    }

    public void setCartItem(List<CartItem> cartItem) {
        this.cartItem = cartItem;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public List<RichMessage> getAlertMessages() {
        return alertMessages;
    }

    public void setAlertMessages(List<RichMessage> alertMessages) {
        this.alertMessages = alertMessages;
    }

    public List<RichMessage> getAlertMessagesDetailed() {
        return alertMessagesDetailed;
    }

    public void setAlertMessagesDetailed(List<RichMessage> alertMessagesDetailed) {
        this.alertMessagesDetailed = alertMessagesDetailed;
    }

    public String getPointsTotal() {
        return pointsTotal;
    }

    public void setPointsTotal(String pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    public UniversalLink getCartButtonUri() {
        return cartButtonUri;
    }

    public void setCartButtonUri(UniversalLink cartButtonUri) {
        this.cartButtonUri = cartButtonUri;
    }

    public ButtonInfo getAlternateCartButton() {
        return alternateCartButton;
    }

    public void setAlternateCartButton(ButtonInfo alternateCartButton) {
        this.alternateCartButton = alternateCartButton;
    }

    public InterstitialCartItemsInfo getInterstitialCartInfo() {
        return interstitialCartInfo;
    }

    public void setInterstitialCartInfo(InterstitialCartItemsInfo interstitialCartInfo) {
        this.interstitialCartInfo = interstitialCartInfo;
    }
}
