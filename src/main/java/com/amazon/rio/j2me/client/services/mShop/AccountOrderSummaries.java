/*
 * Groups a list of order periods with a list of order summaries. It has the same shape as the
 * full-summary container but holds the lighter summary type. Both lists start null and are stored
 * by reference, with no cross-check between them.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AccountOrderSummaries {
    private List<AccountOrderPeriod> accountOrderPeriod;
    private List<AccountOrderSummary> accountOrderSummary;

    public List<AccountOrderPeriod> getAccountOrderPeriod() {
        return accountOrderPeriod;
    }

    public void setAccountOrderPeriod(List<AccountOrderPeriod> accountOrderPeriod) {
        this.accountOrderPeriod = accountOrderPeriod;
    }

    public List<AccountOrderSummary> getAccountOrderSummary() {
        return accountOrderSummary;
    }

    public void setAccountOrderSummary(List<AccountOrderSummary> accountOrderSummary) {
        this.accountOrderSummary = accountOrderSummary;
    }
}
