// Stand-in for the device metrics (DCM) client library, which no registry serves: where a
// clickstream event happened (page type, page action, site variant, team).
package com.amazon.client.metrics.thirdparty.clickstream;

public class UsageInfo {
    private final String pageType;
    private final String pageAction;
    private final String siteVariant;
    private final String teamName;
    private boolean primeCustomer;

    public UsageInfo(final String pageType, final String pageAction, final String siteVariant, final String teamName) {
        this.pageType = pageType;
        this.pageAction = pageAction;
        this.siteVariant = siteVariant;
        this.teamName = teamName;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageAction() {
        return pageAction;
    }

    public void setIsPrimeCustomer(final boolean primeCustomer) {
        this.primeCustomer = primeCustomer;
    }

    public boolean isPrimeCustomer() {
        return primeCustomer;
    }

    @Override
    public String toString() {
        return pageType + "/" + pageAction + "/" + siteVariant + "/" + teamName;
    }
}
