/*
 * Groups a list of order periods with a list of full order summaries, each read and written
 * through its own getter and setter. Both lists start null, nothing links an entry in one list to
 * an entry in the other, and each setter keeps the caller's list object itself, so later changes
 * to that list show through the getter.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AccountOrderFullSummaries {
    private List<AccountOrderPeriod> accountOrderPeriod;
    private List<AccountOrderFullSummary> accountOrderFullSummary;

    public List<AccountOrderPeriod> getAccountOrderPeriod() {
        return accountOrderPeriod;
    }

    public void setAccountOrderPeriod(List<AccountOrderPeriod> accountOrderPeriod) {
        this.accountOrderPeriod = accountOrderPeriod;
    }

    public List<AccountOrderFullSummary> getAccountOrderFullSummary() {
        return accountOrderFullSummary;
    }

    public void setAccountOrderFullSummary(List<AccountOrderFullSummary> accountOrderFullSummary) {
        this.accountOrderFullSummary = accountOrderFullSummary;
    }
}
