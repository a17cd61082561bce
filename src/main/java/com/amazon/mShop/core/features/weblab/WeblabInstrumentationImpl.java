package com.amazon.mShop.core.features.weblab;

import com.amazon.mShop.util.DebugUtil;

/**
 * Logs weblab reads that failed (the reader got the default treatment).
 */
public class WeblabInstrumentationImpl implements WeblabInstrumentation {

    private static final String TAG = "WeblabInstrumentation";

    @Override
    public void handleInvalidWeblab(String weblabName, Exception exception) {
        DebugUtil.Log.w(TAG, "Invalid weblab " + weblabName + ": " + exception.getMessage());
    }
}
