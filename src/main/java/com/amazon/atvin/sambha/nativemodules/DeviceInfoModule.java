/*
 * Bridge module, known to script as MiniTVDeviceInfo, whose single method gathers Build constants,
 * the display metrics of the application context and ActivityManager memory info into one map. It
 * resolves the promise with that map and never rejects it.
 */
package com.amazon.atvin.sambha.nativemodules;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * Tells script about the device: make, model, OS version, screen size and memory.
 */
public class DeviceInfoModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MiniTVDeviceInfo";

    public DeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        Context context = getReactApplicationContext();
        // Widths and heights are in raw pixels, not density-independent units.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, memoryInfo keeps its defaults, so the map reports 0 KB total
        // memory and lowMemory false.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        WritableMap info = Arguments.createMap();
        info.putString("manufacturer", Build.MANUFACTURER);
        info.putString("model", Build.MODEL);
        info.putString("osVersion", Build.VERSION.RELEASE);
        // The numeric API level, next to the release string above.
        info.putInt("sdkVersion", Build.VERSION.SDK_INT);
        info.putInt("screenWidth", metrics.widthPixels);
        info.putInt("screenHeight", metrics.heightPixels);
        // Uses double division because byte counts overflow an int. For example, 4,000,000,000
        // bytes gives 3906250.0 KB.
        info.putDouble("totalMemoryInKB", memoryInfo.totalMem / 1024d);
        info.putBoolean("lowMemory", memoryInfo.lowMemory);
        promise.resolve(info);
    }
}
