package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.rio.j2me.client.services.mShop.CancelItemsResponse;

/**
 * Subscribes to order cancellation 
 */
public interface AccountCancelItemSubscriber extends UserSubscriber {

    /**
     * Notifies the subscriber that a request to cancel an item has completed
     */
    public void onCancelComplete();
    
    /**
     * The server has responded to our request with an invalidated ship speed, 
     * meaning the cancel was successful, but the ship speed must be changed. 
     * @param response
     */
    public void onShippingSpeedInvalidated(CancelItemsResponse response);
}
