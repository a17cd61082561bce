/*
 * Describes one entry of an app list: full and short titles, two descriptions, partial and full
 * package names, an asin, an image URL and two ref markers. Every field is a String that starts
 * null and is read or written directly. The class holds both the installed and the uninstalled
 * variant of the description and the ref marker, and it does not choose between them. The caller
 * picks which one to use.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AppDrawerApp {
    private String fullTitle;
    private String shortTitle;
    /**
     * The installed and uninstalled descriptions are separate fields, and neither falls back to
     * the other when it is null.
     */
    private String descriptionInstalled;
    private String descriptionUninstalled;
    /**
     * The partial and full package names are stored independently; nothing checks that one is a
     * part of the other.
     */
    private String partialPackageName;
    private String fullPackageName;
    private String asin;
    private String imageUrl;
    /**
     * Like the descriptions, the ref marker comes in an installed and an uninstalled form, and the
     * caller chooses between them.
     */
    private String refMarkerInstalled;
    private String refMarkerUninstalled;

    public String getFullTitle() {
        return fullTitle;
    }

    public void setFullTitle(String fullTitle) {
        this.fullTitle = fullTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getDescriptionInstalled() {
        return descriptionInstalled;
    }

    public void setDescriptionInstalled(String descriptionInstalled) {
        this.descriptionInstalled = descriptionInstalled;
    }

    public String getDescriptionUninstalled() {
        return descriptionUninstalled;
    }

    public void setDescriptionUninstalled(String descriptionUninstalled) {
        this.descriptionUninstalled = descriptionUninstalled;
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

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
