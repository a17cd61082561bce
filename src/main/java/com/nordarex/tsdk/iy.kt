package com.nordarex.tsdk

class iy : iw {
    override fun Terminal(value: Int, timeout: iu, function: (iu) -> Unit): `is` {
        // Each call builds a new jq with its own TimerFactory, passing value, timeout and callback through
        // unchanged.
        val counter = jq(value, timeout, function, TimerFactory())
        return counter
    }
}
