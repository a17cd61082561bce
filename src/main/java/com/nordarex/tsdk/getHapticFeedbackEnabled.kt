package com.nordarex.tsdk

import android.content.Context

/**
 * JNI bridge of the DexGuard virtual-environment detection (native library c738).
 */
object getHapticFeedbackEnabled {
    init {
        System.loadLibrary("c738")
    }

    @JvmStatic
    external fun activateSession(context: Context, key: Int): Int
}
