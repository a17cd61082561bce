/*
 * Dagger factory for LogUtil: create() returns one shared factory, and each get() builds a new
 * LogUtil.
 */
package com.amazon.device.minitvplayer.utils;

import dagger.internal.Factory;

public final class LogUtil_Factory implements Factory<LogUtil> {
    private static final LogUtil_Factory INSTANCE = new LogUtil_Factory();

    @Override
    public LogUtil get() {
        return new LogUtil();
    }

    public static LogUtil_Factory create() {
        return INSTANCE;
    }
}
