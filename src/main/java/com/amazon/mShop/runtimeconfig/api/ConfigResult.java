package com.amazon.mShop.runtimeconfig.api;

/**
 * Answer of an asynchronous config read.
 */
public interface ConfigResult {

    void onData(String configContent);

    void onError(Exception e);
}
