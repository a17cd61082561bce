package com.nordarex.tsdk

/**
 * Counterpart of EnableListener; invoke only forwards to disable, which passes false.
 */
internal object DisableListener : (setOnChildClickListener) -> Unit {
    override fun invoke(callbacks: setOnChildClickListener) {
        disable(callbacks)
    }

    /**
     * Just sends the request to disable all the screen options.
     * @param options The listener with the options to disable.
     */
    fun disable(options: setOnChildClickListener) {
        options.valueOf(false)
    }
}
