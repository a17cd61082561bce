package com.amazon.mShop.startup;

import java.util.List;

/**
 * Gives the listeners of extension point {@value #EXTENSION_POINT}.
 */
public interface AppStartupListenerInitializer {

    String EXTENSION_POINT = "com.amazon.mShop.android.startup.events";

    /** The registered listeners that could be created, in registration order. */
    List<AppStartupListener> getAppStartupListeners();
}
