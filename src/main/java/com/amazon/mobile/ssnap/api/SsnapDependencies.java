package com.amazon.mobile.ssnap.api;

import com.amazon.mShop.router.Router;

/**
 * What a feature's screen is given by its scope: its launch parameters and the router.
 */
public interface SsnapDependencies {
    FeatureLaunchParameters getLaunchParameters();

    Router getRouter();
}
