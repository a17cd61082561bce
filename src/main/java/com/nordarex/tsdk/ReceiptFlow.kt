/*
 * Binds a callback that sets the listener busy when printer.valueOf() holds and calls
 * setRedactedLogger when the store accepts the converted repository data. It then passes
 * ReceiptFlowListener to SetChildIndicator.
 */
package com.nordarex.tsdk

class ReceiptFlow(
    private val repository: Repository,
    private val store: ApduCommand,
    private val printer: PrinterX
) {
    fun activateSession() {
        valueOf()
    }

    private fun valueOf() {
        SetChildIndicatorBounds(repository).bind { listener: Listener ->
            if (printer.valueOf()) {
                listener.setBusy(true)
            }
            // A null repository value reaches the store as null without conversion.
            val data = repository.authorisationCallback()?.let { SetImportantForContentCapture.activateSession(it) }
            if (store.activateSession(data, null)) {
                listener.setRedactedLogger()
            }
        }
        SetChildIndicator(repository).valueOf(ReceiptFlowListener)
    }
}
