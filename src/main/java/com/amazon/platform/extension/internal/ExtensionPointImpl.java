/*
 * Describes an extension point with its id, schema and owning plugin, plus a set of plugin ids
 * granted access. The registry keys points by getId, and granting the same id twice keeps one
 * entry.
 */
package com.amazon.platform.extension.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * An extension point, owned by a plugin.
 */
public class ExtensionPointImpl {

    private final String mId;
    private final String mSchema;
    private final PluginImpl mOwner;
    private final Set<String> mAllowedPlugins = new HashSet<>();

    public ExtensionPointImpl(String id, String schema, PluginImpl owner) {
        mId = id;
        mSchema = schema;
        mOwner = owner;
    }

    public String getId() {
        return mId;
    }

    public void allowAccess(String pluginId) {
        mAllowedPlugins.add(pluginId);
    }
}
