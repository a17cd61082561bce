package com.nordarex.tsdk

/**
 * Stateless function object; invoke only forwards to enable, which passes true.
 */
internal object EnableListener : (setOnChildClickListener) -> Unit {
    override fun invoke(callbacks: setOnChildClickListener) {
        enable(callbacks)
    }

    /**
     * Just sends the request to enable all the screen options.
     * @param options The listener with the options to enable.
     */
    fun enable(options: setOnChildClickListener) {
        options.valueOf(true)
    }
}
