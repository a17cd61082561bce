/*
 * Singleton function object that calls setLogger on a Listener; TerminalCrypto dispatches it when
 * data is invalid or missing.
 */
package com.nordarex.tsdk

/**
 * 调用监听器的 setLogger 回调
 */
internal class MarginTop1 private constructor() : Function1<Listener, Unit> {
    override fun invoke(p1: Listener) {
        valueOf(p1)
    }

    fun valueOf(listener: Listener) {
        listener.setLogger()
    }

    companion object {
        val terminal: MarginTop1 = MarginTop1()
    }
}
