/*
 * Returns a list of Feature entries together with a session id string.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class FeatureStateResponse {
    /**
     * The list is held by reference, not copied, so a caller that adds to the returned list
     * changes this response.
     */
    private List<Feature> featureStates;
    private String sessionId;

    public List<Feature> getFeatureStates() {
        return featureStates;
    }

    public void setFeatureStates(List<Feature> featureStates) {
        this.featureStates = featureStates;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
