/*
 * Wraps one list of TradeInListUpdateItem entries, which is kept and returned by reference.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class TradeInListModifyRequest {
    private List<TradeInListUpdateItem> list;

    public List<TradeInListUpdateItem> getList() {
        return list;
    }

    public void setList(List<TradeInListUpdateItem> list) {
        this.list = list;
    }
}
