/*
 * Holds the dependencies of one feature launch. It provides only the launch parameters it was
 * built with.
 */
package com.amazon.mobile.ssnap.scope;

import com.amazon.mShop.router.Router;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.SsnapDependencies;

/**
 * The scope of one feature launch: its launch parameters.
 */
public class SsnapFeatureScope implements SsnapDependencies {
    private final FeatureLaunchParameters mLaunchParameters;

    public SsnapFeatureScope(FeatureLaunchParameters launchParameters) {
        mLaunchParameters = launchParameters;
    }

    @Override
    public FeatureLaunchParameters getLaunchParameters() {
        return mLaunchParameters;
    }

    @Override
    public Router getRouter() {
        // This scope has no router, so callers always get null from it.
        return null;
    }
}
