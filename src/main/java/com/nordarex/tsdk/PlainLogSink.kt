/*
 * Passes each LogLine's toString text to a replaceable String listener, which is
 * PlatformLogSink.log until setListener replaces it. Each call also steps two counters mod 128 and
 * throws when a parity check fails.
 */
package com.nordarex.tsdk

object PlainLogSink {
    // Flow-check state
    private var counterA = 1
    private var counterB = 0
    private var listener: (String) -> Unit

    init {
        // Binds PlatformLogSink's String handler
        listener = PlatformLogSink::log
        val step = counterB + 0x37
        counterA = step % 128
        // With counterB at 0, step is 55, which is odd, so init completes.
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    @Synchronized
    fun log(event: LogLine) {
        listener(event.toString())
        counterA = (counterB + 0x2b) % 128
        val next = counterA + 115
        counterB = next % 128
        // From fresh counters, next is 43+115 = 158, which is even, so the first log call returns.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    @Synchronized
    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
        val step = counterB + 0x67
        counterA = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val next = counterA + 0x2f
        counterB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }
}
