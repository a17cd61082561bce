/*
 * Wraps a single UpgradeInfo, returned as its setter stored it and null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class UpgradeResponse {
    private UpgradeInfo upgradeInfo;

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
