/*
 * Stateless singleton function that forwards a ChildListener to its terminalSdk callback;
 * TerminalCrypto runs it before notifying ordinary listeners.
 */
package com.nordarex.tsdk

/**
 * 调用子监听器的 terminalSdk 回调
 */
internal class MarginTop2 private constructor() : Function1<ChildListener, Unit> {
    override fun invoke(p1: ChildListener) {
        terminalDefaultImpls(p1)
    }

    fun terminalDefaultImpls(listener: ChildListener) {
        listener.terminalSdk()
    }

    companion object {
        val activateSession: MarginTop2 = MarginTop2()
    }
}
