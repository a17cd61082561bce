/*
 * Looks up the start-up listener initializer by class name in the extension registry and calls
 * each of its listeners with the launcher activity. The task fails when that initializer is
 * absent.
 */
package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.mShop.startup.AppStartupListenerInitializer;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;

/**
 * Runs the listeners of the start-up events point with the launcher activity.
 */
public class AppStartupListenerTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        // The cast assumes the registry is an ExtensionRegistryImpl; any other implementation
        // throws ClassCastException here.
        final Object initializer = ((ExtensionRegistryImpl) RegistryFactory.getRegistry())
                .getExtensionPointInitializer(INITIALIZER);
        // instanceof is also false for null, so a missing initializer ends in the
        // IllegalStateException.
        if (!(initializer instanceof AppStartupListenerInitializer)) {
            throw new IllegalStateException("No start-up listener initializer registered");
        }
        for (AppStartupListener listener : ((AppStartupListenerInitializer) initializer).getAppStartupListeners()) {
            listener.onAppStartup(context.getActivity());
        }
    }

    static final String INITIALIZER = "com.amazon.shopkit2.AppStartupListenerInitializerImpl";
}
