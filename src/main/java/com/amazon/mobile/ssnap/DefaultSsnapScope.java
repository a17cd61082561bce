package com.amazon.mobile.ssnap;

import com.amazon.mShop.router.Router;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.SsnapDependencies;

/**
 * The scope of a feature launched without scoped dependencies: its launch parameters are in the
 * fragment's arguments, and the app gives it no router.
 */
class DefaultSsnapScope implements SsnapDependencies {
    @Override
    public FeatureLaunchParameters getLaunchParameters() {
        return null;
    }

    @Override
    public Router getRouter() {
        return null;
    }
}
