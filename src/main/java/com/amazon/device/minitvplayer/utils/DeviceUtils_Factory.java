/*
 * Dagger factory for DeviceUtils: one shared factory instance, and each get() builds a new
 * DeviceUtils with its own empty codec cache.
 */
package com.amazon.device.minitvplayer.utils;

import dagger.internal.Factory;

public final class DeviceUtils_Factory implements Factory<DeviceUtils> {
    private static final DeviceUtils_Factory INSTANCE = new DeviceUtils_Factory();

    @Override
    public DeviceUtils get() {
        return new DeviceUtils();
    }

    public static DeviceUtils_Factory create() {
        return INSTANCE;
    }
}
