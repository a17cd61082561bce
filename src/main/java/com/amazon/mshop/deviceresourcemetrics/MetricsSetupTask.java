/*
 * Keeps one lazily created shared instance that setInstance can replace, for example with a
 * subclass; getScheduler builds a new a_2 on every call instead of caching one.
 */
package com.amazon.mshop.deviceresourcemetrics;

import androidx.annotation.Keep;

import b.a_2;

@Keep
public class MetricsSetupTask {

    private static MetricsSetupTask INSTANCE;

    public static MetricsSetupTask getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MetricsSetupTask();
        }

        return INSTANCE;
    }

    public static void setInstance(final MetricsSetupTask instance) {
        INSTANCE = instance;
    }

    /**
     * @return a new metrics scheduler
     */
    public a_2 getScheduler() {
        return new a_2();
    }
}
