package com.amazon.vsearch.lens.mshop.listeners;

import com.amazon.vsearch.lens.mshop.data.Feature;
import com.amazon.vsearch.lens.mshop.data.PrimaryFeatureOrder;
import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;

import java.util.HashMap;

/**
 * The Lens feature configuration: the bottom tabs, their order and each camera feature's settings.
 */
public interface LensConfigPropertiesProvider {
    PrimaryFeatureOrder getFeatureOrder();

    /** The features by id. */
    HashMap<String, Feature> getFeatureList();

    /** The camera settings of a primary feature, or null when it has none. */
    CameraSearchProperties getCameraSearchProperties(String primaryFeatureId);
}
