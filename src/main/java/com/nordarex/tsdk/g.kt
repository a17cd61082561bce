package com.nordarex.tsdk

import android.content.Context

/**
 * JNI bridge of the DexGuard root detection (native library c738).
 */
object g {
    init {
        System.loadLibrary("c738")
    }

    @JvmStatic
    external fun `Terminal$DefaultImpls`(context: Context, key: Int): Int
}
