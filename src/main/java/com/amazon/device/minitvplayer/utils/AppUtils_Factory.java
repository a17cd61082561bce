/*
 * Dagger factory for AppUtils: create() returns one shared factory, and each get() call builds a
 * new AppUtils.
 */
package com.amazon.device.minitvplayer.utils;

import dagger.internal.Factory;

public final class AppUtils_Factory implements Factory<AppUtils> {
    private static final AppUtils_Factory INSTANCE = new AppUtils_Factory();

    @Override
    public AppUtils get() {
        return new AppUtils();
    }

    public static AppUtils_Factory create() {
        return INSTANCE;
    }
}
