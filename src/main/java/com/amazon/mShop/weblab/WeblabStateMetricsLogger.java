package com.amazon.mShop.weblab;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the weblab reads made before the weblab client was set up (they get the default).
 */
public class WeblabStateMetricsLogger {

    private static final String TAG = "WeblabStateMetrics";

    private final Map<String, AtomicInteger> mBeforeInit = new ConcurrentHashMap<>();

    public void logBeforeInitWeblab(String weblabName) {
        mBeforeInit.computeIfAbsent(weblabName, k -> new AtomicInteger()).incrementAndGet();
        Log.d(TAG, "Weblab " + weblabName + " read before the weblab client was set up");
    }
}
