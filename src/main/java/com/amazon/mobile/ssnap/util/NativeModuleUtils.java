package com.amazon.mobile.ssnap.util;

import com.amazon.mShop.util.DebugUtil;
import com.amazon.mobile.ssnap.internal.core.Core;

/**
 * Helpers shared by the native modules.
 */
public final class NativeModuleUtils {
    private static final String TAG = NativeModuleUtils.class.getSimpleName();
    private static final NativeModuleUtils INSTANCE = new NativeModuleUtils();

    private NativeModuleUtils() {
    }

    public static NativeModuleUtils sharedInstance() {
        return INSTANCE;
    }

    /**
     * Records that a feature called a native module method, named after the calling method.
     */
    public void recordApiCalledMetric(Core core) {
        record(core == null ? "none" : core.getFeatureName());
    }

    /**
     * The same, for a caller that knows only the feature's name.
     */
    public void recordApiCalledMetric(String featureName) {
        record(featureName);
    }

    private void record(String featureName) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String api = stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "unknown";
        DebugUtil.Log.d(TAG, "ApiCalled " + api + " feature=" + featureName);
    }
}
