/*
 * Holds one parsed element of an extension and builds executable extensions from it. It is filled
 * through putAttribute, putValue and addConfigurationElement, then read through the getters.
 * createExecutableExtension takes a class name from an attribute, loads it with the contributing
 * plugin's loader and returns either a Kotlin-object INSTANCE or a new instance.
 */
package com.amazon.platform.extension.internal;

import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExtensionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A configuration element of an extension: its attributes, child elements and text value.
 */
public class ConfigurationElementImpl implements ConfigurationElement {

    private final String mName;
    private final ExtensionImpl mExtension;
    private final Object mParent;
    /**
     * A second putAttribute with the same name replaces the earlier value, and getAttribute
     * returns null for a name never put.
     */
    private final Map<String, String> mAttributes = new HashMap<>();
    private final List<ConfigurationElementImpl> mChildren = new ArrayList<>();
    private String mValue;

    /**
     * @param parent the extension, or the element this one is a child of
     */
    public ConfigurationElementImpl(String name, ExtensionImpl extension, Object parent) {
        mName = name;
        mExtension = extension;
        mParent = parent;
    }

    public void putAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public void addConfigurationElement(ConfigurationElementImpl child) {
        mChildren.add(child);
    }

    /**
     * Sets the text value; the key is unused (the value of an element has no name).
     */
    public void putValue(String key, String value) {
        mValue = value;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public ConfigurationElement[] getChildren() {
        return mChildren.toArray(new ConfigurationElement[0]);
    }

    @Override
    public ConfigurationElement[] getChildren(String name) {
        final List<ConfigurationElement> named = new ArrayList<>();
        for (ConfigurationElementImpl child : mChildren) {
            // Calls equals on the stored child name, so each child must have a non-null name; a
            // null argument simply matches nothing.
            if (child.mName.equals(name)) {
                named.add(child);
            }
        }
        return named.toArray(new ConfigurationElement[0]);
    }

    @Override
    public Object createExecutableExtension(String attributeName) throws ExtensionException {
        final String className = getAttribute(attributeName);
        if (className == null) {
            throw new ExtensionException("No attribute '" + attributeName + "' on element " + mName);
        }
        // Falls back to this class's own loader when the element has no extension or the extension
        // has no contributor. PluginImpl falls back again, to its own loader, when it was given
        // none.
        final ClassLoader loader = mExtension != null && mExtension.getContributor() != null
                ? mExtension.getContributor().getClassLoader() : getClass().getClassLoader();
        try {
            // Loading with initialize set to true runs the class's static initializers here. A
            // failure there surfaces as a LinkageError and is reported as a failure to create.
            final Class<?> type = Class.forName(className, true, loader);
            // A Kotlin object (a registered singleton such as LayoutBehaviorProvider) is its INSTANCE.
            try {
                final java.lang.reflect.Field instance = type.getField("INSTANCE");
                // getField sees only public fields. A field that is not static, or not of the
                // class's own type, falls through to the no-argument constructor.
                if (java.lang.reflect.Modifier.isStatic(instance.getModifiers()) && instance.getType() == type) {
                    return instance.get(null);
                }
            } catch (NoSuchFieldException e) {
                // an ordinary class
            }
            return type.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            throw new ExtensionException("Class not found: " + className, e);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            throw new ExtensionException("Failed to create " + className, e);
        }
    }
}
