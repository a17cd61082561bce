/*
 * Runs an activation callback, posting it to the CallbackThread when one was given and otherwise
 * running it on the caller's thread. Each run is wrapped in an ActivationStep whose label appears
 * in log events 160000 to 160002. A callback that throws an Exception is logged and handed to the
 * subclass's onError.
 */
package com.nordarex.tsdk

import java.util.concurrent.atomic.AtomicInteger

internal abstract class SessionActivator(private val session: CallbackThread?) {
    companion object {
        private fun runActivation(activator: SessionActivator, step: ActivationStep) {
            activator.runWithFallback(step)
        }
    }

    fun activate(
        onActivation: () -> Unit,
    ) {
        val currentSession: CallbackThread? = session
        val step = ActivationStep(onActivation)
        b_2.Terminal(160000, step)

        val ok: Boolean
        if (currentSession != null) {
            currentSession.post {
                runActivation(this@SessionActivator, step)
            }
            ok = true
        } else {
            ok = false
        }

        // With no thread, the step runs before activate returns.
        if (!ok) {
            runWithFallback(step)
        }
    }

    private fun runWithFallback(
        step: ActivationStep
    ) {
        try {
            b_2.Terminal(160001, step)
            step.action().invoke()
        } catch (e: Exception) {
            b_2.Terminal(160002, step)
            b_2.valueOf(
                message = "$step failed with exception: $e"
            )
            onError(e)
        }
    }

    protected abstract fun onError(exception: Exception)

    /**
     * Labels are the hex form of a counter shared by all steps, so the first step is "1" and the
     * tenth is "a".
     */
    private class ActivationStep(private val block: () -> Unit, var label: String = counter.addAndGet(1).toString(16)) :
        RedactedDetail {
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
