package com.amazon.mobile.ssnap.api;

/**
 * The feature host's service: its event dispatcher, its launcher, and whether it can run features.
 */
public interface SsnapService {
    Dispatcher getDispatcher();

    boolean isAvailable();

    LaunchManager getLaunchManager();
}
