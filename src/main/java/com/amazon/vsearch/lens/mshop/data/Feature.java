package com.amazon.vsearch.lens.mshop.data;

import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;

import org.json.JSONObject;

/**
 * One primary Lens feature of the configuration (a bottom tab): its id and, for camera features,
 * their settings.
 */
public class Feature {
    private final String featureId;
    private final CameraSearchProperties cameraSearchProperties;

    public Feature(JSONObject json) {
        featureId = json.optString("featureId");
        JSONObject camera = json.optJSONObject("cameraSearchProperties");
        cameraSearchProperties = camera == null ? null : new CameraSearchProperties(camera);
    }

    public String getFeatureId() {
        return featureId;
    }

    public CameraSearchProperties getCameraSearchProperties() {
        return cameraSearchProperties;
    }
}
