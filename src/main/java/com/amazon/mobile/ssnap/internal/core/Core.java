package com.amazon.mobile.ssnap.internal.core;

import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.modules.BaseSsnapNativeModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;

/**
 * One running feature: its script instance with the native modules it was given, and the fragment
 * that shows it.
 */
public class Core {
    private final String mFeatureName;
    private final CatalystInstance mCatalystInstance;
    private WeakReference<SsnapFragment> mVisibleFragment = new WeakReference<>(null);

    /**
     * Attaches the feature's native modules to this core.
     */
    public Core(String featureName, CatalystInstance catalystInstance) {
        mFeatureName = featureName;
        mCatalystInstance = catalystInstance;
        for (NativeModule module : catalystInstance.getNativeModules()) {
            if (module instanceof BaseSsnapNativeModule) {
                ((BaseSsnapNativeModule) module).setCore(this);
            }
        }
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    /**
     * Sends a named event to the feature's script.
     */
    public void emitJsEvent(String eventName, WritableMap data) {
        mCatalystInstance.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    public WeakReference<SsnapFragment> getVisibleFragment() {
        return mVisibleFragment;
    }

    public void setVisibleFragment(SsnapFragment fragment) {
        mVisibleFragment = new WeakReference<>(fragment);
    }
}
