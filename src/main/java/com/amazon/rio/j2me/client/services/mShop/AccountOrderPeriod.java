/*
 * Pairs a display-style period string with a periodKey string; both start null, and the class does
 * nothing to keep the two in step.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AccountOrderPeriod {
    private String period;
    private String periodKey;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriodKey() {
        return periodKey;
    }

    public void setPeriodKey(String periodKey) {
        this.periodKey = periodKey;
    }
}
