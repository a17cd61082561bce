package com.amazon.platform.extension.core;

import java.util.List;

/**
 * Gives the listeners of extension point {@value #EXTENSION_POINT}, which the Application runs
 * once at process start.
 */
public interface AppStartListenerInitializer {

    String EXTENSION_POINT = "com.amazon.platform.core.app-start";

    /** The registered listeners that could be created, in registration order. */
    List<AppStartListener> getAppStartListeners();
}
