package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;

/**
 * On a cool start, creates on the main thread the navigation listeners the first screen needs
 * at once (those of the app chrome's rendering), so the first navigation does not wait for them.
 * One that is not built is skipped.
 */
public class InvokeNecessaryNavigationListenersOnMainThreadForCoolStartStagedTask extends StagedTask {

    private static final String TAG = "InvokeNecessaryNavigationListeners";
    static final String NAVIGATION_LISTENERS = "com.amazon.platform.navigation.navigation-state-changed";
    static final String NECESSARY_LISTENER = "com.amazon.mShop.appCX.rendering.AppCXNavigationListener";

    @Override
    protected void apply(StagedTaskContext context) {
        final ExecutableFactory<Object> factory = new ExecutableFactory<>(NAVIGATION_LISTENERS, "class");
        for (ConfigurationElement element : factory.getConfigurationElements(RegistryFactory.getRegistry())) {
            if (NECESSARY_LISTENER.equals(element.getAttribute("class"))) {
                try {
                    factory.getExecutable(element);
                } catch (ExtensionException e) {
                    // Not built: skipped, as the listener point skips it.
                    DebugUtil.Log.w(TAG, e.getMessage());
                }
            }
        }
    }
}
