package com.nordarex.tsdk

/**
 * Runs a block on the thread the host receives its callbacks on.
 */
interface CallbackThread {
    fun `Terminal$DefaultImpls`(block: () -> Unit)
}
