package com.amazon.platform.extension.internal;

/**
 * A plugin: the unit that owns extension points and contributes extensions.
 */
public class PluginImpl {

    private final String mId;
    private final ClassLoader mClassLoader;

    public PluginImpl(String id, ClassLoader classLoader) {
        mId = id;
        mClassLoader = classLoader;
    }

    public String getId() {
        return mId;
    }

    /** The loader of the plugin's classes; the app's own when none was given. */
    public ClassLoader getClassLoader() {
        return mClassLoader != null ? mClassLoader : PluginImpl.class.getClassLoader();
    }
}
