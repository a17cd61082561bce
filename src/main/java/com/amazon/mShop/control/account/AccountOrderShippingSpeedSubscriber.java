package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;

/**
 * Subscribes to shipping speed changing
 */
public interface AccountOrderShippingSpeedSubscriber extends UserSubscriber {
    
    /**
     * Notifies the subscriber that the shipping speed has been changed and
     * saved.
     */
    public void onShippingSpeedSaved();
    
}
