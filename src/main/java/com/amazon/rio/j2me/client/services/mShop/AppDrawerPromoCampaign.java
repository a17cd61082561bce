/*
 * Describes one promo campaign with string fields: an asin, partial and full package names, and
 * installed and uninstalled variants of the ad image URL, the launch intent and the ref marker.
 * Every accessor reads or writes exactly one field, so an instance holds both variants of each and
 * leaves the choice to the caller. All fields start null, and no variant falls back to the other
 * when it is missing.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AppDrawerPromoCampaign {
    private String asin;
    private String partialPackageName;
    private String fullPackageName;
    /**
     * The installed and uninstalled image URLs are independent; a null in one does not fall back
     * to the other.
     */
    private String adImageUrlInstalled;
    private String adImageUrlUninstalled;
    /**
     * Launch intents are kept as plain strings; no parsing or launching happens in this class.
     */
    private String launchIntentInstalled;
    private String launchIntentUninstalled;
    /**
     * Ref markers follow the same installed and uninstalled pairing as the image URLs and launch
     * intents above.
     */
    private String refMarkerInstalled;
    private String refMarkerUninstalled;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getPartialPackageName() {
        return partialPackageName;
    }

    public void setPartialPackageName(String partialPackageName) {
        this.partialPackageName = partialPackageName;
    }

    public String getFullPackageName() {
        return fullPackageName;
    }

    public void setFullPackageName(String fullPackageName) {
        this.fullPackageName = fullPackageName;
    }

    public String getAdImageUrlInstalled() {
        return adImageUrlInstalled;
    }

    public void setAdImageUrlInstalled(String adImageUrlInstalled) {
        this.adImageUrlInstalled = adImageUrlInstalled;
    }

    public String getAdImageUrlUninstalled() {
        return adImageUrlUninstalled;
    }

    public void setAdImageUrlUninstalled(String adImageUrlUninstalled) {
        this.adImageUrlUninstalled = adImageUrlUninstalled;
    }

    public String getLaunchIntentInstalled() {
        return launchIntentInstalled;
    }

    public void setLaunchIntentInstalled(String launchIntentInstalled) {
        this.launchIntentInstalled = launchIntentInstalled;
    }

    public String getLaunchIntentUninstalled() {
        return launchIntentUninstalled;
    }

    public void setLaunchIntentUninstalled(String launchIntentUninstalled) {
        this.launchIntentUninstalled = launchIntentUninstalled;
    }

    public String getRefMarkerInstalled() {
        return refMarkerInstalled;
    }

    public void setRefMarkerInstalled(String refMarkerInstalled) {
        this.refMarkerInstalled = refMarkerInstalled;
    }

    public String getRefMarkerUninstalled() {
        return refMarkerUninstalled;
    }

    public void setRefMarkerUninstalled(String refMarkerUninstalled) {
        this.refMarkerUninstalled = refMarkerUninstalled;
    }
}
