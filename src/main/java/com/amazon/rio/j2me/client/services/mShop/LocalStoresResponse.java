/*
 * Wraps a list of stores; the getter returns the same List reference the setter received, or null
 * if it was never set.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class LocalStoresResponse {
    private List<LocalStoreInfo> storeInfos;

    public List<LocalStoreInfo> getStoreInfos() {
        return storeInfos;
    }

    public void setStoreInfos(List<LocalStoreInfo> storeInfos) {
        this.storeInfos = storeInfos;
    }
}
