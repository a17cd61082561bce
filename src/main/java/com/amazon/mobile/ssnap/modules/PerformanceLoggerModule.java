/*
 * React Native module that passes performance messages from scripts to the shared native
 * performance logger, and tells scripts whether that logger is enabled.
 */
package com.amazon.mobile.ssnap.modules;

import android.os.Process;

import com.amazon.mobile.ssnap.performance.JavaScriptPerformanceRecord;
import com.amazon.mobile.ssnap.performance.PerformanceLoggerProvider;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * A module which forwards JS performance records to the native layer.
 */
public class PerformanceLoggerModule extends ReactContextBaseJavaModule {

    private final NativeModuleUtils mNativeModuleUtils;

    public PerformanceLoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mNativeModuleUtils = NativeModuleUtils.sharedInstance();
    }

    @Override
    public String getName() {
        return "SsnapPerformanceLogger";
    }

    @ReactMethod
    public void log(String message) {
        mNativeModuleUtils.recordApiCalledMetric("UNKNOWN");

        // Each record is tagged with the ID of the thread running this bridge call, taken from
        // Process.myTid().
        PerformanceLoggerProvider.getInstance().logEvent(
                new JavaScriptPerformanceRecord(Process.myTid(), message)
        );
    }

    @Override
    public Map<String, Object> getConstants() {
        // Read when the constants are requested, so ENABLED reflects the logger state at that
        // moment and scripts see it as a fixed constant.
        boolean isEnabled = PerformanceLoggerProvider.getInstance().isEnabled();
        return ImmutableMap.<String, Object>of(
                "ENABLED", isEnabled
        );
    }
}
