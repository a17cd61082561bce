package com.amazon.mShop.runtimeconfig.api;

/**
 * Where a config is read from: the config server, or the copy built into the app.
 */
public enum SourceEnum {
    PROD,
    BUILTIN
}
