/*
 * One React package list is handed to whoever asks for React packages.
 */
package com.amazon.mShop.appflow.assembly.reactNative;

import com.amazon.appflow.datastream.react.AAPIDataStreamPackage;
import com.amazon.mobile.ssnap.components.api.ReactPackageSupplier;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * Shares the data stream modules with every feature.
 */
public class RNModuleSupplier implements ReactPackageSupplier {
    @Override
    public List<ReactPackage> getReactPackages() {
        // Each call builds a new package instance inside a single-element, immutable list.
        return Collections.singletonList(new AAPIDataStreamPackage());
    }
}
