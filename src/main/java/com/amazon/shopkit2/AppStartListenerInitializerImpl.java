package com.amazon.shopkit2;

import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.core.AppStartListener;
import com.amazon.platform.extension.core.AppStartListenerInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the app-start listeners registered for the app-start extension point. A registered
 * class that is absent is skipped.
 */
public class AppStartListenerInitializerImpl implements AppStartListenerInitializer {

    @Override
    public List<AppStartListener> getAppStartListeners() {
        return new ArrayList<>(new ExecutableFactory<>(EXTENSION_POINT, "class", AppStartListener.class)
                .getExecutables(RegistryFactory.getRegistry()));
    }
}
