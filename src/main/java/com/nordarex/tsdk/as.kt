/*
 * Turns an outcome status into the next kernel state through the handler, pairing each accepted
 * status with its own UI message.
 */
package com.nordarex.tsdk

class `as`(private val session: d1, private val values2: setScrollBarDefaultDelayBeforeFade, private val handler: at) {

    fun valueOf(suppressed: OutcomeStatus): KernelState {
        // Read before the when, so even a rejected status calls setRedactedLogger.
        val style = this.session.setRedactedLogger()
        return when (suppressed) {
            OutcomeStatus.ONLINE_REQUEST -> {
                val replace: KernelState = handler.valueOf(session, this.values2, UiRequestMessageId.AUTHORISING_PLEASE_WAIT, OutcomeStatus.ONLINE_REQUEST, style)
                replace
            }
            OutcomeStatus.DECLINED -> {
                val replace: KernelState = this.handler.valueOf(this.session, this.values2, UiRequestMessageId.NOT_AUTHORISED, OutcomeStatus.DECLINED, style)
                replace
            }
            else -> {
                // Every other status, APPROVED included, throws what getStackTrace builds from 23
                // and the status text.
                throw getStackTrace(23, suppressed.toString())
            }
        }
    }
}
