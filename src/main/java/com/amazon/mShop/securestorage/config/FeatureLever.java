package com.amazon.mShop.securestorage.config;

import android.os.Build;

/**
 * Secure storage needs AES-GCM keys in the Android Keystore, which Android M brought.
 */
public class FeatureLever {

    public boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
