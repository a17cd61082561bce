package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummaries;

/**
 * Subscribes to account order summary information.
 */
public interface AccountOrderSummariesSubscriber extends UserSubscriber {
    
    /**
     * Notifies the subscriber that the order summary information has been
     * received.
     * 
     * @param summaries The order summaries.
     */
    public void onOrderSummariesReceived(AccountOrderSummaries summaries);

    /**
     * Notifies the subscriber that the order summary has been
     * changed.
     */
    public void onOrderSummaryChanged();
}
