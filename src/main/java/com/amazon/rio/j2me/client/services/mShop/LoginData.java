/*
 * Account details returned after sign-in: prime one-click status, full and given name, date of
 * birth, and the prime funnel flag with its URL. All fields are object references that start null
 * and are replaced whole by the setters.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LoginData {
    private PrimeOneClickStatus primeOneClickStatus;
    private String fullName;
    private String givenName;
    /**
     * Resolves to the same-package Date type, not java.util.Date, because no import brings that
     * one in.
     */
    private Date dob;
    /**
     * Boxed, so getIsPrimeFunnelEligible returns null when the flag was never set.
     */
    private Boolean isPrimeFunnelEligible;
    private String primeFunnelUrl;

    public PrimeOneClickStatus getPrimeOneClickStatus() {
        return primeOneClickStatus;
    }

    public void setPrimeOneClickStatus(PrimeOneClickStatus primeOneClickStatus) {
        this.primeOneClickStatus = primeOneClickStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public Boolean getIsPrimeFunnelEligible() {
        return isPrimeFunnelEligible;
    }

    public void setIsPrimeFunnelEligible(Boolean isPrimeFunnelEligible) {
        this.isPrimeFunnelEligible = isPrimeFunnelEligible;
    }

    public String getPrimeFunnelUrl() {
        return primeFunnelUrl;
    }

    public void setPrimeFunnelUrl(String primeFunnelUrl) {
        this.primeFunnelUrl = primeFunnelUrl;
    }
}
