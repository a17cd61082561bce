package com.amazon.mobile.ssnap.clientstore.delegate;

/**
 * A release build: no developer switches.
 */
public class NoOpDeveloperHooksDelegate implements DeveloperHooksDelegate {
    @Override
    public boolean isDebugBuild() {
        return false;
    }
}
