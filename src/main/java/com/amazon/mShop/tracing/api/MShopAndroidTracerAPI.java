package com.amazon.mShop.tracing.api;

/**
 * What an enabled tracing plugin may log through.
 */
public interface MShopAndroidTracerAPI {

    void log(Event event);

    /** Now, in microseconds on the boot clock. */
    long now();
}
