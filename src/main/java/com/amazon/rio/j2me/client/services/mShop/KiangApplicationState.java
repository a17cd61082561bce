/*
 * Collects one install's state: an install id, a sequence number, and three nested objects for
 * application, instance and push information. KiangRegisterResponse has an applicationInstallId
 * string of the same name and type. The setters run independently, so the object can be partly
 * filled.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangApplicationState {
    private String applicationInstallId;
    /**
     * Primitive int that reads 0 until set; this class never changes it by itself, and if a caller
     * adds 1 to Integer.MAX_VALUE the stored value wraps to Integer.MIN_VALUE.
     */
    private int sequenceNumber;
    private KiangApplicationInformation applicationInformation;
    private KiangApplicationInstanceInformation applicationInstanceInformation;
    private KiangPushInformation pushInformation;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public KiangApplicationInformation getApplicationInformation() {
        return applicationInformation;
    }

    public void setApplicationInformation(KiangApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
    }

    public KiangApplicationInstanceInformation getApplicationInstanceInformation() {
        return applicationInstanceInformation;
    }

    public void setApplicationInstanceInformation(KiangApplicationInstanceInformation applicationInstanceInformation) {
        this.applicationInstanceInformation = applicationInstanceInformation;
    }

    public KiangPushInformation getPushInformation() {
        return pushInformation;
    }

    public void setPushInformation(KiangPushInformation pushInformation) {
        this.pushInformation = pushInformation;
    }
}
