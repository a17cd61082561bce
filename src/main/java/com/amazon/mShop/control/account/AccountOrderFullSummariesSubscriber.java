package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummaries;

/**
 * The subscriber to the information of all account orders.
 */
public interface AccountOrderFullSummariesSubscriber extends UserSubscriber {

    /**
     * Notifies the subscriber that the order summary information has been
     * received.
     *
     * @param summaries The order summaries.
     */
    public void onOrderSummariesReceived(AccountOrderFullSummaries summaries);

    /**
     * Notifies the subscriber that the order summary has been
     * changed.
     */
    public void onOrderSummaryChanged();
}
