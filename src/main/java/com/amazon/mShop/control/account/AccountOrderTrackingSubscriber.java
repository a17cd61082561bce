package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.rio.j2me.client.services.mShop.TrackingSummary;

/**
 * Subscribes to tracking information retrieval
 */
public interface AccountOrderTrackingSubscriber extends UserSubscriber {

    /**
     * Notifies the subscriber that tracking information has been received.
     * 
     * @param tracking the tracking info
     */
    public void onTrackingInfoReceived(TrackingSummary tracking);
    
}
