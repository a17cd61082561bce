package com.amazon.mobile.ssnap.components.api;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * A listener of the extension point "com.amazon.mobile.ssnap.components.api.shared-component":
 * supplies the React packages (native modules and views) a plugin shares with every feature.
 * A listener may also be a ReactPackage itself.
 */
public interface ReactPackageSupplier {
    List<ReactPackage> getReactPackages();
}
