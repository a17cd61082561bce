/*
 * Groups identity data for one application: ubid, hardware and OS identifiers, OS version,
 * application identifier and version, associate tag, and a KiangDeviceUniqueId.
 * KiangApplicationState holds one of these beside the instance and push information. All fields
 * are strings or a nested object, with no validation or defaults.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangApplicationInformation {
    private String ubid;
    private String hardwareIdentifier;
    private String osIdentifier;
    /**
     * Held as a string, so versions compare as text unless parsed; this class does neither.
     */
    private String osVersion;
    private String applicationIdentifier;
    private String applicationVersion;
    private String associateTag;
    /**
     * A nested type and value pair held by reference; null until setDeviceUniqueId is called, so
     * callers must check it before reading its type or value.
     */
    private KiangDeviceUniqueId deviceUniqueId;

    public String getUbid() {
        return ubid;
    }

    public void setUbid(String ubid) {
        this.ubid = ubid;
    }

    public String getHardwareIdentifier() {
        return hardwareIdentifier;
    }

    public void setHardwareIdentifier(String hardwareIdentifier) {
        this.hardwareIdentifier = hardwareIdentifier;
    }

    public String getOsIdentifier() {
        return osIdentifier;
    }

    public void setOsIdentifier(String osIdentifier) {
        this.osIdentifier = osIdentifier;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getAssociateTag() {
        return associateTag;
    }

    public void setAssociateTag(String associateTag) {
        this.associateTag = associateTag;
    }

    public KiangDeviceUniqueId getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(KiangDeviceUniqueId deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }
}
