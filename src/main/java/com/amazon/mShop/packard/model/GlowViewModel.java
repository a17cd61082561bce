/*
 * Holds a page's location-label answer, covering what the bar displays, the customer's delivery
 * intent and the flags that gate the bar and toasters. It declares no constructor or setters, so
 * each field keeps its default of null, false or 0 unless it is written directly, for example
 * through reflection.
 */
package com.amazon.mShop.packard.model;

/**
 * The location label answer for a page: the delivery lines to show, the customer's current
 * delivery intent, and the flags that decide whether the bar and a toaster may show there.
 */
public class GlowViewModel {
    private String deliveryShortLine;
    private String deliveryLine1;
    private String deliveryLine2;
    private CustomerIntentModel customerIntent;
    private String storeContext;
    private String pageURL;
    private String validationToken;
    private boolean toasterEligible;
    private boolean blacklistedPage;
    private boolean glowShouldBeVisible;
    private boolean launchAutoGPSFlow;
    private int launchAutoGPSFlowTimeExpirationByHour;

    public String getDeliveryShortLine() {
        return deliveryShortLine;
    }

    public String getDeliveryLine1() {
        return deliveryLine1;
    }

    public String getDeliveryLine2() {
        return deliveryLine2;
    }

    /**
     * This can be null, so callers must check it before reading its address, zip or country.
     */
    public CustomerIntentModel getCustomerIntent() {
        return customerIntent;
    }

    public String getStoreContext() {
        return storeContext;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getValidationToken() {
        return validationToken;
    }

    public boolean isToasterEligible() {
        return toasterEligible;
    }

    public boolean isBlacklistedPage() {
        return blacklistedPage;
    }

    /**
     * Prefixed with get rather than is, unlike the other boolean getters here; it still reads
     * false when unset.
     */
    public boolean getGlowShouldBeVisible() {
        return glowShouldBeVisible;
    }

    public boolean isLaunchAutoGPSFlow() {
        return launchAutoGPSFlow;
    }

    /**
     * An int count of hours, which reads 0 when the answer carried no value.
     */
    public int getLaunchAutoGPSFlowTimeExpirationByHour() {
        return launchAutoGPSFlowTimeExpirationByHour;
    }
}
