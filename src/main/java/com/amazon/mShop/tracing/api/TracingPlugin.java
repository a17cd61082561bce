package com.amazon.mShop.tracing.api;

/**
 * Told when tracing is turned on or off.
 */
public interface TracingPlugin {

    void enable(MShopAndroidTracerAPI tracer);

    void disable();
}
