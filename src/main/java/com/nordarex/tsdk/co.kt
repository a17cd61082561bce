/*
 * Holds the channel, fade object and store for subclasses, and each protected accessor returns its
 * stored value as it is.
 */
package com.nordarex.tsdk

abstract class co(
    private val channel: ch,
    private val fade: setScrollBarDefaultDelayBeforeFade,
    private val store: cq
) {
    protected fun activateSession(): ch {
        return channel
    }

    protected fun valueOf(): setScrollBarDefaultDelayBeforeFade {
        return fade
    }

    protected fun values(): cq {
        return store
    }
}
