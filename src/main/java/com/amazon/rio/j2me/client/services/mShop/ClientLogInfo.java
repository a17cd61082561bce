/*
 * Groups four string identifiers and a list of FeatureExperience entries into one bean; every
 * accessor stores or returns the reference as given, with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ClientLogInfo {
    private String sessionId;
    private String relatedRequestId;
    private String pageType;
    private String pageAssemblyType;
    /**
     * The getter returns this same list object rather than a copy, so edits made through it change
     * this bean; it is null until setFeatures is called.
     */
    private List<FeatureExperience> features;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRelatedRequestId() {
        return relatedRequestId;
    }

    public void setRelatedRequestId(String relatedRequestId) {
        this.relatedRequestId = relatedRequestId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageAssemblyType() {
        return pageAssemblyType;
    }

    public void setPageAssemblyType(String pageAssemblyType) {
        this.pageAssemblyType = pageAssemblyType;
    }

    public List<FeatureExperience> getFeatures() {
        return features;
    }

    public void setFeatures(List<FeatureExperience> features) {
        this.features = features;
    }
}
