/*
 * Adds a one-shot timeout to the session type it extends. values(delay) cancels any pending timer
 * and calls the parent's valueOf(). For a positive delay it then schedules a task that reports
 * setForeground.TIMEOUT through the session's url value. activateSession() calls the parent's
 * activateSession() and then cancels the timer, so ending before the delay stops the timeout
 * report. The parity and counter fields live in the companion and are shared by every instance.
 */
package com.nordarex.tsdk

import java.util.Timer
import java.util.TimerTask

open class TimeoutSession(
    private val url: setScrollBarDefaultDelayBeforeFade,
) : TerminalServicesRequest.values() {

    /**
     * At most one Timer is pending at a time. cancelTimer sets this to null after cancelling, so a
     * second call finds nothing to cancel.
     */
    private var timer: Timer? = null

    final override fun activateSession() {
        val i = parity
        val i1 = (i and 0x77.inv()) or (i.inv() and 0x77)
        val i2 = -(-((i and 0x77) shl 1))
        val i3 = (i1 and i2) + (i2 or i1)
        counter = i3 % 128
        super.activateSession()
        cancelTimer()
        if (i3 % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun cancelTimer() {
        var a = counter
        val i = (a and 0x40) + (a or 0x40)
        val i1 = ((i or -1) shl 1) - i.inv()
        parity = i1 % 128
        val i2 = i1 % 2
        val current = timer
        if (current != null) {
            a += 120
            val i3 = a - 1
            parity = i3 % 128
            val i4 = i3 % 2
            // Timer.cancel discards tasks that have not yet run and ends the timer thread. A task
            // that is already running is left to finish.
            current.cancel()
            timer = null
            val b = counter
            val i5 = b and 0x19
            val i6 = i5 + ((b xor 0x19) or i5)
            parity = i6 % 128
            val i7 = i6 % 2
        }
        val c = counter
        val i3 = (c and 0x51) - (c or 0x51).inv() - 1
        parity = i3 % 128
        if (i3 % 2 != 0) {
            return
        }
        val i4 = 0 / 0
    }

    companion object {
        private var parity = 1
        private var counter = 0

        init {
            val a = counter
            val i = a and 0x6f
            val i1 = i - (-(-((a xor 0x6f) or i))).inv() - 1
            parity = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun valueOf(session: TimeoutSession): setScrollBarDefaultDelayBeforeFade {
            val a = counter
            val i = a and 0x53
            val i1 = (a xor 0x53) or i
            val i2 = (i and i1) + (i1 or i)
            val i3 = i2 % 128
            parity = i3
            // The timer task uses this static accessor to reach the outer session's private url.
            val result = session.url
            if (i2 % 2 == 0) {
                val z = 59 / 0
            }
            val i6 = i3 and 9
            val i7 = -(-((i3 xor 9) or i6))
            val i8 = (i6 xor i7) + ((i7 and i6) shl 1)
            counter = i8 % 128
            if (i8 % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }
    }

    fun values(delay: Long) {
        val i = parity
        val i1 = (i xor 0x33) + ((i and 0x33) shl 1)
        counter = i1 % 128
        // Cancelling first means a repeated call restarts the countdown rather than leaving two
        // timers pending.
        cancelTimer()
        super.valueOf()
        // The delay is in milliseconds, per Timer.schedule; values(5000) reports after five
        // seconds. A delay of zero or less schedules nothing, so no timeout is ever reported.
        if (delay > 0L) {
            // Reports a timeout to the callback once the delay has passed.
            timer = Timer("TIMEOUT TIMER", false).apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        TimeoutSession.valueOf(this@TimeoutSession).activateSession(
                            setBackground(setForeground.TIMEOUT),
                        )
                    }
                }, delay)
            }
            val i2 = parity + 115
            counter = i2 % 128
            val i3 = i2 % 2
        }
        val a = counter
        val i2 = a and 0x61
        val i3 = i2 - ((a xor 0x61) or i2).inv() - 1
        parity = i3 % 128
        if (i3 % 2 == 0) {
            throw NullPointerException()
        }
    }
}
