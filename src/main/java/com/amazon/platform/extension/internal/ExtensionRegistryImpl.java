/*
 * Accumulates plugins, extension points, extensions and initializers through the on* and add
 * methods, then answers lookups by point id. completed() closes a round of registration, and the
 * next on* call after it clears every map, initializers included, before recording its argument.
 * Every public method synchronizes on the registry, so registration and lookups from different
 * threads do not interleave.
 */
package com.amazon.platform.extension.internal;

import android.util.Log;

import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExtensionRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory extension registry: plugins and points by id, extensions grouped by point in
 * registration order, and the extension point initializers by class name.
 * Filling it again (a new Application in the same process, as under test) starts it afresh.
 */
public class ExtensionRegistryImpl implements ExtensionRegistry {

    private static final String TAG = "ExtensionRegistry";

    private final Map<String, PluginImpl> mPlugins = new LinkedHashMap<>();
    private final Map<String, ExtensionPointImpl> mExtensionPoints = new LinkedHashMap<>();
    /**
     * Maps a point id to its extensions in arrival order. A point id may have extensions here
     * without a matching declared point.
     */
    private final Map<String, List<ExtensionImpl>> mExtensions = new LinkedHashMap<>();
    private final Map<String, Object> mInitializers = new LinkedHashMap<>();
    private boolean mCompleted;

    public synchronized void onPlugin(PluginImpl plugin) {
        // Example: after completed(), a call here with plugin P empties all four maps and resets
        // mCompleted, so getPluginCount() then returns 1.
        if (mCompleted) {
            clear();
        }
        mPlugins.put(plugin.getId(), plugin);
    }

    public synchronized void onExtensionPoint(ExtensionPointImpl extensionPoint) {
        if (mCompleted) {
            clear();
        }
        mExtensionPoints.put(extensionPoint.getId(), extensionPoint);
    }

    public synchronized void onExtension(ExtensionImpl extension) {
        if (mCompleted) {
            clear();
        }
        List<ExtensionImpl> list = mExtensions.get(extension.getExtensionPointId());
        if (list == null) {
            list = new ArrayList<>();
            mExtensions.put(extension.getExtensionPointId(), list);
        }
        list.add(extension);
    }

    /** Marks the end of registration. */
    public synchronized void completed() {
        mCompleted = true;
        // An undeclared point only produces a warning. Its extensions stay in the registry and are
        // still returned by getConfigurationElementsFor.
        for (String pointId : mExtensions.keySet()) {
            if (!mExtensionPoints.containsKey(pointId)) {
                Log.w(TAG, "Extensions registered for undeclared point " + pointId);
            }
        }
    }

    /**
     * This method does not check mCompleted. An initializer added after completed() is wiped by
     * the next on* call.
     */
    public synchronized void addExtensionPointInitializer(String className, Object initializer) {
        mInitializers.put(className, initializer);
    }

    /** The initializer registered under the class name, or null. */
    public synchronized Object getExtensionPointInitializer(String className) {
        return mInitializers.get(className);
    }

    public synchronized int getPluginCount() {
        return mPlugins.size();
    }

    public synchronized int getExtensionPointCount() {
        return mExtensionPoints.size();
    }

    public synchronized int getExtensionCount() {
        int count = 0;
        for (List<ExtensionImpl> list : mExtensions.values()) {
            count += list.size();
        }
        return count;
    }

    @Override
    public synchronized ConfigurationElement[] getConfigurationElementsFor(String extensionPointId) {
        final List<ExtensionImpl> extensions = mExtensions.get(extensionPointId);
        if (extensions == null) {
            return new ConfigurationElement[0];
        }
        // Flattens the point's extensions in order: extensions with 2 and 1 elements give an array
        // of 3, the first extension's elements first. The array is new on each call, but the
        // elements themselves are shared.
        final List<ConfigurationElement> elements = new ArrayList<>();
        for (ExtensionImpl extension : extensions) {
            elements.addAll(extension.getConfigurationElements());
        }
        return elements.toArray(new ConfigurationElement[0]);
    }

    private void clear() {
        mPlugins.clear();
        mExtensionPoints.clear();
        mExtensions.clear();
        mInitializers.clear();
        mCompleted = false;
    }
}
