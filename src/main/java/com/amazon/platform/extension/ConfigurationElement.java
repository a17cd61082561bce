package com.amazon.platform.extension;

/**
 * One element of an extension: a name, attributes, child elements and a text value.
 */
public interface ConfigurationElement {

    String getName();

    String getAttribute(String name);

    String getValue();

    ConfigurationElement[] getChildren();

    ConfigurationElement[] getChildren(String name);

    /**
     * Creates an instance of the class named by the given attribute, through its no-argument
     * constructor.
     */
    Object createExecutableExtension(String attributeName) throws ExtensionException;
}
