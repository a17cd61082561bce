package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.rio.j2me.client.services.mShop.AccountOrder;

/**
 * Subscribes to an account order retrieval
 */
public interface AccountOrderSubscriber extends UserSubscriber {
    
    /**
     * Notifies the account order subscriber that the account order has been
     * received.
     * 
     * @param order The account order.
     */
    public void onOrderReceived(AccountOrder order);

    /**
     * Notifies the account order subscriber that the account order has been
     * cancelled.
     */
    public void onOrderCancelled();
    
}
