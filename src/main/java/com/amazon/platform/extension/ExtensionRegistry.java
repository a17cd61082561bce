package com.amazon.platform.extension;

/**
 * Read side of the extension registry: the configuration elements contributed to an extension
 * point.
 */
public interface ExtensionRegistry {

    /**
     * Returns the elements of every extension of the point, in registration order; an empty
     * array for a point nothing extends.
     */
    ConfigurationElement[] getConfigurationElementsFor(String extensionPointId);
}
