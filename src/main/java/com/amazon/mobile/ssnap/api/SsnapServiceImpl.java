package com.amazon.mobile.ssnap.api;

import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider;

/**
 * The feature host's service: its dispatcher carries events between native code and the running
 * features' scripts; its launcher runs features fetched from the feature server.
 */
public class SsnapServiceImpl implements SsnapService {
    @Override
    public Dispatcher getDispatcher() {
        return SsnapComponentProvider.create().getComponent().getDispatcher();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public LaunchManager getLaunchManager() {
        return SsnapComponentProvider.create().getComponent().getLaunchManager();
    }
}
