/*
 * Pairs one TradeInInfo with a list of TradeInConditionDesc entries; both are stored and returned
 * by reference, and either stays null until its setter runs.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GetTradeInInfoResponse {
    private TradeInInfo info;
    /**
     * Held as a List rather than a keyed map, so finding an entry by key takes a scan.
     */
    private List<TradeInConditionDesc> conditionDescByKey;

    public TradeInInfo getInfo() {
        return info;
    }

    public void setInfo(TradeInInfo info) {
        this.info = info;
    }

    public List<TradeInConditionDesc> getConditionDescByKey() {
        return conditionDescByKey;
    }

    public void setConditionDescByKey(List<TradeInConditionDesc> conditionDescByKey) {
        this.conditionDescByKey = conditionDescByKey;
    }
}
