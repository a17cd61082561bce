/*
 * Implements an Executor that posts each command to a Handler on the main looper, so commands run
 * later, in posting order.
 */
package com.amazon.vsearch.lens.core.internal

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

/** Runs callbacks on the main thread. */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
