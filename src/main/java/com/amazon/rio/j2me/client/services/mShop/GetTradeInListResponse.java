/*
 * Wraps a single TradeInList reference, which stays null until setTradeInList is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetTradeInListResponse {
    private TradeInList tradeInList;

    public TradeInList getTradeInList() {
        return tradeInList;
    }

    public void setTradeInList(TradeInList tradeInList) {
        this.tradeInList = tradeInList;
    }
}
