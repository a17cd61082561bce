package com.amazon.shopkit2;

import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.mShop.startup.AppStartupListenerInitializer;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the listeners registered for the start-up events extension point. A registered class
 * that is absent is skipped.
 */
public class AppStartupListenerInitializerImpl implements AppStartupListenerInitializer {

    @Override
    public List<AppStartupListener> getAppStartupListeners() {
        return new ArrayList<>(new ExecutableFactory<>(EXTENSION_POINT, "class", AppStartupListener.class)
                .getExecutables(RegistryFactory.getRegistry()));
    }
}
