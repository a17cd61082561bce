/*
 * Singleton function that invokes terminalSdk on a Listener; TerminalCrypto dispatches it through
 * ListenerDispatcher when decryption fails.
 */
package com.nordarex.tsdk

/**
 * 调用监听器的 terminalSdk 回调
 */
internal class MarginTop5 private constructor() : Function1<Listener, Unit> {
    override fun invoke(p1: Listener) {
        terminal(p1)
    }

    fun terminal(listener: Listener) {
        listener.terminalSdk()
    }

    companion object {
        val terminal: MarginTop5 = MarginTop5()
    }
}
