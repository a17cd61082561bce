/*
 * Holds two primitive flags, read through getIsPrime and getIsOneClickEnabled. Because they are
 * primitives, both default to false and can never be null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PrimeOneClickStatus {
    private boolean isPrime;
    private boolean isOneClickEnabled;

    public boolean getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(boolean isPrime) {
        this.isPrime = isPrime;
    }

    public boolean getIsOneClickEnabled() {
        return isOneClickEnabled;
    }

    public void setIsOneClickEnabled(boolean isOneClickEnabled) {
        this.isOneClickEnabled = isOneClickEnabled;
    }
}
