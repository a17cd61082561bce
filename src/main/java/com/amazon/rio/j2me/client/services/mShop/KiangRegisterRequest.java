/*
 * Mutable holder for the three parts of a register call, which KiangRegisterClientRequestReply
 * passes to KiangRegisterRequestDefaultEncoder.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangRegisterRequest {

    /**
     * All three fields start null and the setters accept null without checks, so any part left
     * unset reaches the encoder as null, and a later setter call replaces an earlier value.
     */
    private KiangApplicationInformation applicationInformation;
    private KiangApplicationInstanceInformation applicationInstanceInformation;
    private KiangPushInformation pushInformation;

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
