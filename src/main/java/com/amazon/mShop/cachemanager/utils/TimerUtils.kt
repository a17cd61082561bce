package com.amazon.mShop.cachemanager.utils

import android.os.SystemClock

/** Measures one operation; the elapsed time is 0 until the timer has been started and stopped. */
class TimerUtils {
    private var start = 0L
    private var stop = 0L

    fun startTimer() {
        start = SystemClock.elapsedRealtime()
    }

    fun stopTimer() {
        stop = SystemClock.elapsedRealtime()
    }

    fun getElapsedTime(): Long = if (start == 0L || stop < start) 0L else stop - start
}
