package com.amazon.mShop.control.account;

import com.amazon.rio.j2me.client.services.mShop.AccountOrderPeriod;

/**
 * Represents a time period to filter orders by.
 */
public class AccountOrderPeriodItem {
    
    private final AccountOrderPeriod value;
    
    /**
     * Creates an account order period.
     * 
     * @param value a periodKey and a period
     */
    public AccountOrderPeriodItem(AccountOrderPeriod value) {
        // value must be non-null, since every getter dereferences it.
        this.value = value;
    }
    
    /**
     * Returns the time period key to filter the orders by.
     * 
     * @return the time period key 
     */
    public String getPeriodKey() {
        return value.getPeriodKey();
    }
    
    /**
     * Returns a string representation of the account order period.
     * 
     * @return a string representation
     */
    public String getPeriod() {
        return value.getPeriod();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Returns the display period, not the key, so the item shows its label wherever it is
        // converted to a string.
        return value.getPeriod();
    }

}
