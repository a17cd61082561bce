package com.amazon.mShop.cachemanager.model.common;

/**
 * The caller's identity, as its entry point (a page's script bridge or native code) gives it.
 */
public class CallerAuthContext {
    private final CallerIdentity callerIdentity;

    public CallerAuthContext(final CallerIdentity callerIdentity) {
        this.callerIdentity = callerIdentity;
    }

    public CallerIdentity getCallerIdentity() {
        return callerIdentity;
    }
}
