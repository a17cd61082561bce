package com.nordarex.tsdk

/**
 * Runs a block on the thread the host receives its callbacks on.
 */
interface CallbackThread {
    fun post(block: () -> Unit)
}
