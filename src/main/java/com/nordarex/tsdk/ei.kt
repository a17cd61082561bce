package com.nordarex.tsdk

/**
 * Transaction step that emits the next command for the selected application and moves on to
 * [KernelState.WAITING_FOR_GPO_RESPONSE].
 *
 * When [dy.AuthorisationRequest] is set and [dy.getResponseHandler] reports that encrypted
 * transaction data is present, that data is emitted instead. Otherwise [dx.Terminal] is
 * notified first.
 *
 * @param data        Mutable transaction context.
 * @param lifecycle   Passed through to [ef].
 * @param behavior    Passed through to [ef].
 * @param idSink      Receives the emitted command.
 * @param dxHandler   Notified before the command is emitted on the authorisation path.
 */
class ei(
    data: dy,
    lifecycle: setScrollBarDefaultDelayBeforeFade,
    behavior: er,
    private val idSink: getId,
    private val dxHandler: dx
) : ef(data, lifecycle, behavior) {

    override suspend fun valueOf(): KernelState {
        // Fails the step with error 33 when this check on the tag succeeds. Nothing has been
        // emitted or notified yet at this point.
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getNumericCode().activateSession())) {
            throw getStackTrace(33, setFadingEdgeLength.getNumericCode().activateSession())
        }
        // This is built before branching so the notification and the fallback command use the same
        // value.
        val log = dy.values(activateSession().getPublicKey())
        if (activateSession().AuthorisationRequest()) {
            if (activateSession().getResponseHandler()) {
                // The !! throws if the encrypted data is null even though getResponseHandler
                // returned true. Returning here skips the dxHandler notification.
                idSink.activateSession(CurrencyKt(activateSession().getEncryptedTransactionData()!!))
                return KernelState.WAITING_FOR_GPO_RESPONSE
            }
            this.dxHandler.Terminal(
                activateSession().valueOf().`Terminal$DefaultImpls`(),
                activateSession().`Terminal$DefaultImpls`(setFadingEdgeLength.setTouchscreenBlocksFocus()),
                log
            )
        }
        // This is reached when AuthorisationRequest is unset, and also after dxHandler has been
        // notified.
        this.idSink.activateSession(UiMessageCallbackKt(log))
        return KernelState.WAITING_FOR_GPO_RESPONSE
    }
}
