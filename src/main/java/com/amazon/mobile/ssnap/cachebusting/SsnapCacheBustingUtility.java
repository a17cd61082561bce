package com.amazon.mobile.ssnap.cachebusting;

import java.util.HashMap;
import java.util.Map;

/**
 * Which bundle version of a feature was loaded, for the bundle adoption log.
 */
public class SsnapCacheBustingUtility {
    public Map<String, String> getBundleAdoptionMetadata(String featureName, String bundleVersion) {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("featureName", featureName);
        metadata.put("bundleVersion", bundleVersion);
        return metadata;
    }
}
