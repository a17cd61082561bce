/*
 * Takes the next item from values() and branches on its kind: DET goes to Terminal, STOP to
 * activateSession$default, TIMEOUT calls this method again, and anything else throws.
 */
package com.nordarex.tsdk

abstract class bg(
    owner: ba, fade: setScrollBarDefaultDelayBeforeFade,
    message: getMessage
) : bh(owner, fade, message) {

    protected final override suspend fun valueOf(): KernelState? {
        val background = values().`Terminal$DefaultImpls`()

        return when (background.values()) {
            setForeground.DET -> Terminal(background)
            setForeground.STOP -> `activateSession$default`()
            setForeground.TIMEOUT -> valueOf()
            else -> throw getStackTrace(32, background.values().toString())
        }
    }
}
