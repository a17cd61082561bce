package com.nordarex.tsdk

/**
 * JNI bridge of the DexGuard debug detection (native library c738).
 */
object createTerminal {
    init {
        System.loadLibrary("c738")
    }

    @JvmStatic
    external fun activateSession(key: Int): Int
}
