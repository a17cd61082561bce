/*
 * Holds one feature entry: a name, a treatment path string, an optional Boolean flag and an
 * optional Integer stamp.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Feature {
    private String featureName;
    private String clientTreatmentPath;
    /**
     * It is a Boolean with three states, so a null value must be checked before it is used in a
     * condition.
     */
    private Boolean sendTrigger;
    /**
     * It is boxed and null when no stamp is stored; FeatureExperience uses the same field type.
     */
    private Integer cacheStamp;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getClientTreatmentPath() {
        return clientTreatmentPath;
    }

    public void setClientTreatmentPath(String clientTreatmentPath) {
        this.clientTreatmentPath = clientTreatmentPath;
    }

    public Boolean getSendTrigger() {
        return sendTrigger;
    }

    public void setSendTrigger(Boolean sendTrigger) {
        this.sendTrigger = sendTrigger;
    }

    public Integer getCacheStamp() {
        return cacheStamp;
    }

    public void setCacheStamp(Integer cacheStamp) {
        this.cacheStamp = cacheStamp;
    }
}
