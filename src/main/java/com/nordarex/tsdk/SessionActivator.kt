package com.nordarex.tsdk

import java.util.concurrent.atomic.AtomicInteger

internal abstract class SessionActivator(private val session: CallbackThread?) {
    companion object {
        private fun runActivation(activator: SessionActivator, terminal: ActivationStep) {
            activator.runWithFallback(terminal)
        }
    }

    fun activate(
        onActivation: () -> Unit,
    ) {
        val currentSession: CallbackThread? = session
        val terminal = ActivationStep(onActivation)
        b_2.Terminal(160000, terminal)

        val ok: Boolean
        // With a session, the step runs through it; without one it runs at once on the calling
        // thread.
        if (currentSession != null) {
            currentSession.post {
                runActivation(this@SessionActivator, terminal)
            }
            ok = true
        } else {
            ok = false
        }

        if (!ok) {
            runWithFallback(terminal)
        }
    }

    private fun runWithFallback(
        terminal: ActivationStep
    ) {
        // Exceptions are logged and passed to onError rather than rethrown.
        try {
            b_2.Terminal(160001, terminal)
            terminal.action().invoke()
        } catch (e: Exception) {
            b_2.Terminal(160002, terminal)
            b_2.valueOf(
                message = "$terminal failed with exception: $e"
            )
            onError(e)
        }
    }

    protected abstract fun onError(exception: Exception)

    /**
     * Labels come from one counter shared by all steps, written in hex: the tenth step is labelled
     * "a".
     */
    private class ActivationStep(private val block: () -> Unit, var label: String = counter.addAndGet(1).toString(16)) :
        setAccessibilityTraversalBefore {
        companion object {
            val counter = AtomicInteger(0)
        }

        fun action(): () -> Unit {
            return block
        }

        override fun getRedactedMessage(): String {
            return label
        }

        override fun toString(): String {
            return label
        }
    }
}
