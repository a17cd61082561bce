/*
 * Reports a purchase's state as a next-step string, a list of status strings, a gc remaining
 * balance and a message.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class PurchaseStatus {
    private String nextStep;
    /**
     * Several status strings can be held at once; the list is null when unset.
     */
    private List<String> status;
    /**
     * The balance is a string, so it is not parsed or checked here.
     */
    private String gcRemainingBalance;
    private String message;

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public String getGcRemainingBalance() {
        return gcRemainingBalance;
    }

    public void setGcRemainingBalance(String gcRemainingBalance) {
        this.gcRemainingBalance = gcRemainingBalance;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
