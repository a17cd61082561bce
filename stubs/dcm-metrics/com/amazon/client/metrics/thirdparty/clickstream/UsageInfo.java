// Stand-in for the device metrics (DCM) client library, which no registry serves: the page and
// hit a clickstream event describes.
package com.amazon.client.metrics.thirdparty.clickstream;

public class UsageInfo {
    private final String pageType;
    private final String hitType;
    private final String teamName;
    private final String siteVariant;
    private boolean primeCustomer;

    public UsageInfo(final String pageType, final String hitType, final String teamName, final String siteVariant) {
        this.pageType = pageType;
        this.hitType = hitType;
        this.teamName = teamName;
        this.siteVariant = siteVariant;
    }

    public void setIsPrimeCustomer(final boolean primeCustomer) {
        this.primeCustomer = primeCustomer;
    }

    public String getPageType() {
        return pageType;
    }

    public String getHitType() {
        return hitType;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getSiteVariant() {
        return siteVariant;
    }

    public boolean isPrimeCustomer() {
        return primeCustomer;
    }
}
