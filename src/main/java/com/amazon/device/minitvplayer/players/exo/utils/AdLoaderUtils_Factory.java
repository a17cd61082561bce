/*
 * Dagger factory for AdLoaderUtils: create always returns the one shared factory, and each get
 * call builds a new AdLoaderUtils.
 */
package com.amazon.device.minitvplayer.players.exo.utils;

import dagger.internal.Factory;

public final class AdLoaderUtils_Factory implements Factory<AdLoaderUtils> {
    private static final AdLoaderUtils_Factory INSTANCE = new AdLoaderUtils_Factory();

    @Override
    public AdLoaderUtils get() {
        return new AdLoaderUtils();
    }

    public static AdLoaderUtils_Factory create() {
        return INSTANCE;
    }
}
