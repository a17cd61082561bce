/*
 * Holds a list of TradeInShipper entries; the getter returns the same list object the setter
 * received, so changes are shared.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GetTradeInShippersResponse {
    private List<TradeInShipper> validShippers;

    public List<TradeInShipper> getValidShippers() {
        return validShippers;
    }

    public void setValidShippers(List<TradeInShipper> validShippers) {
        this.validShippers = validShippers;
    }
}
