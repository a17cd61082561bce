package com.amazon.mShop.securestorage.util;

/**
 * Secure storage's experiments. The weblab plugin "com.amazon.mShop.securestorage.weblab" that
 * ExtensionInitializerImpl declares registers no weblab, so both stay at their control (off).
 */
public final class WeblabUtils {
    private WeblabUtils() {
    }

    public static boolean isCryptoMaterialCachingEnabled() {
        return false;
    }

    public static boolean isParallelDecryptionEnabled() {
        return false;
    }
}
