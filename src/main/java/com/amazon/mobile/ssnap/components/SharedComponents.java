/*
 * Instantiates each class registered on the shared-component extension point and flattens the
 * results into one list of React packages. A listener that is a ReactPackage is added itself, a
 * ReactPackageSupplier adds every package it supplies, and anything else is logged and skipped.
 */
package com.amazon.mobile.ssnap.components;

import com.amazon.mShop.util.DebugUtil;
import com.amazon.mobile.ssnap.components.api.ReactPackageSupplier;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the React packages the plugins share with features, from the listeners of the
 * extension point "com.amazon.mobile.ssnap.components.api.shared-component".
 */
public final class SharedComponents {
    public static final String EXTENSION_POINT = "com.amazon.mobile.ssnap.components.api.shared-component";
    private static final String TAG = SharedComponents.class.getSimpleName();

    /**
     * Only static use; no instances.
     */
    private SharedComponents() {
    }

    public static List<ReactPackage> getReactPackages() {
        // Each configuration element names its listener class in its "class" attribute.
        ExecutableFactory<Object> factory = new ExecutableFactory<>(EXTENSION_POINT, "class");
        List<ReactPackage> packages = new ArrayList<>();
        for (ConfigurationElement element : factory.getConfigurationElements(RegistryFactory.getRegistry())) {
            try {
                Object listener = factory.getExecutable(element);
                // ReactPackage is tested first, so a listener that is both is added as a package
                // and its supplier list is not read.
                if (listener instanceof ReactPackage) {
                    packages.add((ReactPackage) listener);
                } else if (listener instanceof ReactPackageSupplier) {
                    packages.addAll(((ReactPackageSupplier) listener).getReactPackages());
                } else {
                    DebugUtil.Log.w(TAG, "Not a shared component: " + element.getAttribute("class"));
                }
            } catch (ExtensionException | RuntimeException | LinkageError e) {
                // A listener whose class is absent or fails to load shares nothing; the others
                // still do.
                DebugUtil.Log.w(TAG, "Cannot load shared component " + element.getAttribute("class") + ": " + e);
            }
        }
        // Returns a new mutable list on each call; it is empty when no listener yields a package.
        return packages;
    }
}
