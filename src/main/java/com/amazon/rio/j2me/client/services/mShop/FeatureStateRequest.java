/*
 * Holds the checkFeatures strings for a request; the setter and getter share the caller's list
 * reference without copying.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class FeatureStateRequest {
    private List<String> checkFeatures;
    
    public List<String> getCheckFeatures() {
        return checkFeatures;
    }
    public void  setCheckFeatures(List<String> checkFeatures) {
        this.checkFeatures = checkFeatures;
    }
    
}
