/*
 * Holds upgrade details: a critical flag, a message, a unique id and a new version string.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class UpgradeInfo {
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set. Unboxing a null
     * getCritical() result into a boolean throws NullPointerException.
     */
    private Boolean critical;
    private String message;
    private String uniqueId;
    private String newVersion;

    public Boolean getCritical() {
        return critical;
    }

    public void setCritical(Boolean critical) {
        this.critical = critical;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
}
