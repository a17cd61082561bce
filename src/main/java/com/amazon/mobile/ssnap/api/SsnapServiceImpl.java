package com.amazon.mobile.ssnap.api;

import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider;

/**
 * The feature host's service. Its dispatcher carries events between native code and the running
 * features' scripts. Launching features needs the feature runtime (core manager and client
 * store), which this build does not hold, so the service reports itself unavailable and has no
 * launcher.
 */
public class SsnapServiceImpl implements SsnapService {
    @Override
    public Dispatcher getDispatcher() {
        return SsnapComponentProvider.create().getComponent().getDispatcher();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public LaunchManager getLaunchManager() {
        return null;
    }
}
