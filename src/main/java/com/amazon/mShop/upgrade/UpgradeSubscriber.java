package com.amazon.mShop.upgrade;

import com.amazon.mShop.control.GenericSubscriber;
import com.amazon.rio.j2me.client.services.mShop.UpgradeInfo;

/**
 * This is the interface for receiving updates for the UpgradeController module
 * 
 *
 */
public interface UpgradeSubscriber extends GenericSubscriber {

    /**
     * This callback occurs when an upgrade is available.  The parameter is a UpgradeInfo object
     * that will contain information about the new version.
     * 
     * @param upgradeInfo Information about the new version available
     */
    public void onUpgradeAvailable(UpgradeInfo upgradeInfo);
    
    /**
     * This callback occurs when no upgrade is available 
     */
    public void onNoUpgrade();
    
    /**
     * This callback occurs when the upgrade check returns a response.  In this callback the
     * parameter is the UpgradeInfo object returned by the service.
     * 
     * @param upgradeInfo Information about upgrade availability
     */
    public void onCompeleted(UpgradeInfo upgradeInfo);
}
