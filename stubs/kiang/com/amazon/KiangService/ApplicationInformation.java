// Stand-in for the push registration service's client model, which no registry serves: what the
// app tells the registration service about itself.
package com.amazon.KiangService;

import java.util.Map;

public class ApplicationInformation {
    private String ubid;
    private String hardwareIdentifier;
    private String osIdentifier;
    private String osVersion;
    private String applicationIdentifier;
    private String applicationVersion;
    private String associateTag;
    private Map<String, String> appMetaData;
    private DeviceUniqueID deviceUniqueId;

    public String getUbid() {
        return ubid;
    }

    public void setUbid(final String ubid) {
        this.ubid = ubid;
    }

    public String getHardwareIdentifier() {
        return hardwareIdentifier;
    }

    public void setHardwareIdentifier(final String hardwareIdentifier) {
        this.hardwareIdentifier = hardwareIdentifier;
    }

    public String getOsIdentifier() {
        return osIdentifier;
    }

    public void setOsIdentifier(final String osIdentifier) {
        this.osIdentifier = osIdentifier;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(final String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getAssociateTag() {
        return associateTag;
    }

    public void setAssociateTag(final String associateTag) {
        this.associateTag = associateTag;
    }

    public Map<String, String> getAppMetaData() {
        return appMetaData;
    }

    public void setAppMetaData(final Map<String, String> appMetaData) {
        this.appMetaData = appMetaData;
    }

    public DeviceUniqueID getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(final DeviceUniqueID deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }
}
