/*
 * Receives kernel outcomes, logs each one, and turns it into a call to one of the abstract
 * handlers that subclasses implement. Unless the object has been disposed, the handling is wrapped
 * in a task passed to the session. Message outcomes are converted into a UI message and handed to
 * the onMessage callback. Disposal only sets a flag, so outcomes that arrive afterwards are still
 * logged but reach no handler.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.UiMessage
import com.nordarex.tsdk.api.callbacks.ValueQualifier
import com.nordarex.tsdk.api.errors.TerminalException
import com.nordarex.tsdk.api.models.Iso4217Currency

internal abstract class hg(
    private val session: ij,
    private val onMessage: (UiMessage) -> Unit
) : GetCardDataErrorCause {
    /**
     * Set once by values() and never cleared, so a disposed instance stays disposed.
     */
    private var disposed = false

    final override fun Terminal(data: ByteArray) {
        super.Terminal(data)
    }

    /**
     * Subclasses that override this should call super so that the flag is still set.
     */
    open fun values() {
        b_2.activateSession(gf.EMV_TERMINAL_OUTCOME_LISTENER, "dispose")
        disposed = true
    }

    final override fun values(failed: KernelOutcome) {
        b_2.valueOf(gf.EMV_TERMINAL_OUTCOME_LISTENER, "terminal outcome: $failed")
        b_2.Terminal(130004, ib.activateSession(failed))
        // The flag is read only when the outcome arrives, and the posted task does not check it
        // again.
        if (disposed) {
            return
        } else {
            // Hands the outcome to the handler matching its type.
            this.session.activateSession(object : () -> Unit {
                override fun invoke() {
                    run()
                }

                fun run() {
                    val complete = failed
                    // Branches are tried in order and only the first type that matches runs; an
                    // outcome matching none of these types is ignored.
                    if (complete is log) {
                        this@hg.dispatch(complete)
                    } else if (complete is ResponseHandler) {
                        this@hg.activateSession(complete)
                    } else if (complete is complete) {
                        this@hg.valueOf(complete)
                    } else if (complete is GetCardDataCancelled) {
                        this@hg.activateSession(complete)
                    } else if (complete is GetCardDataResultCallbackKt) {
                        this@hg.Terminal(complete)
                    } else if (complete is SessionActivationFailure) {
                        this@hg.`Terminal$DefaultImpls`(complete)
                    } else if (complete is fail) {
                        this@hg.Terminal(complete)
                    } else if (complete is SessionActivationFailureCause) {
                        this@hg.valueOf()
                    } else if (complete is getError) {
                        this@hg.valueOf(complete)
                    }
                }
            })
        }
    }

    private fun dispatch(log: log) {
        // The callback gets the converted message, not the raw kernel objects.
        val message = toResult(log.activateSession(), log.Terminal())
        b_2.Terminal(130005, message)
        try {
            onMessage(message)
        } catch (e: Exception) {
            // Any exception from the callback is logged as a TerminalException with code 16 and
            // then thrown again, so the posted task also fails.
            val exception = TerminalException(16, e.toString(), e)
            b_2.Terminal(exception)
            throw exception
        }
    }

    /**
     * With a null payResult, the amount falls back to 0L, the qualifier to NONE, and the remaining
     * fields to null.
     */
    private fun toResult(screen: ServiceRequestCallbackKt, payResult: d?): hp {
        return hp(
            hk.`Terminal$DefaultImpls`(screen),
            payResult?.activateSession() ?: 0L,
            payResult?.`Terminal$DefaultImpls`(),
            (payResult?.values()?.let { hk.`Terminal$DefaultImpls`(it) }) ?: ValueQualifier.NONE,
            (payResult?.Terminal())?.let { Iso4217Currency(it.Terminal()) },
            (payResult?.valueOf())?.let { hk.Terminal(it) }
        )
    }

    protected abstract fun Terminal(result: GetCardDataResultCallbackKt)

    protected abstract fun Terminal(msg: fail)

    protected abstract fun `Terminal$DefaultImpls`(failure: SessionActivationFailure)

    protected abstract fun activateSession(failure: GetCardDataCancelled)

    protected abstract fun activateSession(req: ResponseHandler)

    protected abstract fun valueOf()

    protected abstract fun valueOf(complete: complete)

    protected abstract fun valueOf(failure: getError)
}
