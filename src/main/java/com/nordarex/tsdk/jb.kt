/*
 * Builds a fresh ix per call, sharing this instance's timer source and factory with the given
 * error callback.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.GetCardDataErrorCause

class jb (private val timerSource: ii, private val timerFactory: iy) {
    fun valueOf(function: (GetCardDataErrorCause) -> Unit): jd {
        val handler = ix(timerSource, function, timerFactory)
        return handler
    }
}
