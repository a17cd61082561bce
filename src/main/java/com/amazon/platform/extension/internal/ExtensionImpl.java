/*
 * Records one plugin's contribution to an extension point: its id, label, target point id,
 * contributing plugin and configuration elements in insertion order. The registry groups
 * extensions by getExtensionPointId, and each element uses getContributor to choose its class
 * loader.
 */
package com.amazon.platform.extension.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * One contribution of a plugin to an extension point; holds its configuration elements in the
 * order they were added.
 */
public class ExtensionImpl {

    private final String mId;
    private final String mLabel;
    private final String mExtensionPointId;
    private final PluginImpl mContributor;
    private final List<ConfigurationElementImpl> mElements = new ArrayList<>();

    public ExtensionImpl(String id, String label, String extensionPointId, PluginImpl contributor) {
        mId = id;
        mLabel = label;
        mExtensionPointId = extensionPointId;
        mContributor = contributor;
    }

    public String getExtensionPointId() {
        return mExtensionPointId;
    }

    public PluginImpl getContributor() {
        return mContributor;
    }

    public void addConfigurationElement(ConfigurationElementImpl element) {
        mElements.add(element);
    }

    public List<ConfigurationElementImpl> getConfigurationElements() {
        // Returns the live list, not a copy, so a caller that changes it alters this extension.
        return mElements;
    }
}
