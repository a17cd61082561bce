package com.nordarex.tsdk

import android.os.Handler
import android.os.Looper

/**
 * Posts callbacks to the Android main thread via a [Handler].
 */
object MainThreadCallbacks : CallbackThread {
    @Synchronized
    override fun post(block: () -> Unit) {
        // The block runs later on the main thread, never inline.
        Handler(Looper.getMainLooper()).post { block() }
    }
}
