package com.nordarex.tsdk

/**
 * JNI bridge of the DexGuard hook detection (native library c738).
 */
object a_2 {
    init {
        System.loadLibrary("c738")
    }

    @JvmStatic
    external fun Terminal(key: Int): Int
}
