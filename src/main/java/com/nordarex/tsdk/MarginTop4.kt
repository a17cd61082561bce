/*
 * Singleton function that calls terminal(true) on a given Listener; TerminalCrypto dispatches it
 * when activation response verification fails.
 */
package com.nordarex.tsdk

/**
 * 调用监听器的 terminal(true) 回调
 */
internal class MarginTop4 private constructor() : Function1<Listener, Unit> {
    override fun invoke(p1: Listener) {
        values(p1)
    }

    fun values(listener: Listener) {
        listener.terminal(true)
    }

    companion object {
        val activateSession: MarginTop4 = MarginTop4()
    }
}
