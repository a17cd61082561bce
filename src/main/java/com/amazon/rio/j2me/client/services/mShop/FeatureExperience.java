/*
 * Records a feature name, a treatment string and an optional Integer stamp.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class FeatureExperience {
    private String featureName;
    private String treatment;
    /**
     * It is a boxed Integer, so it can be null; it has the same shape as the stamp in Feature, but
     * nothing here copies values between the two classes.
     */
    private Integer cacheStamp;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public Integer getCacheStamp() {
        return cacheStamp;
    }

    public void setCacheStamp(Integer cacheStamp) {
        this.cacheStamp = cacheStamp;
    }
}
