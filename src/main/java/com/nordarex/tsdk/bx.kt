/*
 * Handles a card response for the kernel state WAITING_FOR_GEN_AC_1 and turns it into the next
 * KernelState. A response enters through the continuation overload of activateSession, which runs
 * readCard as a coroutine. readCard checks the status and stores the reply's fields through
 * parseResponse. It then checks the returned cryptogram type against the requested one and
 * suspends on a further step. Every outcome readCard builds goes through the shared resultBuilder,
 * while the plain activateSession overload builds an end-application outcome that asks for the
 * card again.
 */
package com.nordarex.tsdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Store, context, messenger and idProvider go to the bj base, while messenger, config, tracker and
 * session also feed the result builder.
 */
@Suppress("ClassName")
class bx(
    store: com.nordarex.tsdk.ba,
    context: setScrollBarDefaultDelayBeforeFade,
    messenger: getMessage,
    idProvider: getId,
    config: getClass,
    session: setContentCaptureSession,
    tracker: com.nordarex.tsdk.t
) : bj(store, context, messenger, idProvider) {
    /**
     * Kept so readCard can pass it to the suspended step and to both success-path builder calls.
     */
    private val idProvider: getId = idProvider
    private val config: getClass = config

    /**
     * Builds every error and success outcome that readCard returns, sharing the messenger and
     * config given to the constructor.
     */
    private val resultBuilder: bz = bz(messenger, config, tracker, session)
    /**
     * Ends the application with a prompt to present the card again and a ready-to-read status,
     * carrying the L1 error taken from code; no card data is read here.
     */
    protected override fun activateSession(code: getNumericCode): KernelState {
        getClass.activateSession(this.activateSession())
        val messenger: getMessage = this.Terminal()
        val store: com.nordarex.tsdk.ba = this.activateSession()
        val context: setScrollBarDefaultDelayBeforeFade = this.values()
        val prompt: UiRequestMessageId = UiRequestMessageId.PRESENT_CARD_AGAIN
        val status: UserInterfaceStatus = UserInterfaceStatus.READY_TO_READ
        // Three zero bytes go to the outcome as its byte field.
        val bs: ByteArray = ByteArray(3)
        var i: Int = 0
        while (i < bs.size) {
            bs[i] = 0
            i++
        }
        val suppressed: OutcomeStatus = OutcomeStatus.END_APPLICATION
        val drawable: OutcomeStart = OutcomeStart.B
        val retryPrompt: UiRequestMessageId = UiRequestMessageId.PRESENT_CARD_AGAIN
        val mode: L1Error = code.values()
        val replace: KernelState = getMessage.`Terminal$DefaultImpls`(messenger, store, context, prompt, status, bs, suppressed, drawable, false, retryPrompt, mode, null, null, null, null, null, null, null, null, null, false, false, null, 4193280)
        return replace
    }

    // Continuation-passing entry point; runs readCard as a coroutine.
    protected override fun activateSession(code: getNumericCode, continuation: Continuation<in KernelState>): Any? {
        // startCoroutineUninterceptedOrReturn returns the KernelState directly when readCard
        // finishes without suspending; otherwise it returns COROUTINE_SUSPENDED and the result
        // later reaches continuation.
        val block: suspend () -> KernelState = { readCard(code) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun readCard(code: getNumericCode): KernelState {
        // An event is logged on every entry, before any check.
        SdkEventLog.values(20020, null, null, 6)
        // A failed status check returns a STATUS_BYTES error, passing code.valueOf() on to the
        // builder.
        if (!code.activateSession()) {
            return resultBuilder.values(this.activateSession(), this.values(), com.nordarex.tsdk.L2Error.STATUS_BYTES, code.valueOf())
        }
        else if (!parseResponse(code, this.activateSession())) {
            return bz.valueOf(resultBuilder, this.activateSession(), this.values(), com.nordarex.tsdk.L2Error.PARSING_ERROR)
        }
        else if (!this.activateSession().`Terminal$DefaultImpls`(listOf(com.nordarex.tsdk.setFadingEdgeLength.getExpirationDateMonth().activateSession(), com.nordarex.tsdk.setFadingEdgeLength.GetCardDataFailed().activateSession()))) {
            return bz.valueOf(resultBuilder, this.activateSession(), this.values(), com.nordarex.tsdk.L2Error.CARD_DATA_MISSING)
        }
        // The requested type comes from a bc built on the store.
        val requested: CidCryptogramType = bc(this.activateSession()).`TerminalSdk$Configuration`().initialise()
        val rrn: getRrn = this.activateSession().Terminal(setFadingEdgeLength.GetCardDataFailed())!!
        // Upper two bits of the first byte give the returned cryptogram type; it has to fit the requested one.
        val accepted: Boolean = when ((rrn.valueOf()[0].toInt() and 0x3f.inv()).toByte()) {
            64.toByte() -> requested == CidCryptogramType.TC
            (-128).toByte() -> requested == CidCryptogramType.TC || requested == CidCryptogramType.ARQC
            0.toByte() -> true
            else -> false
        }
        if (!accepted) {
            return bz.valueOf(resultBuilder, this.activateSession(), this.values(), com.nordarex.tsdk.L2Error.CARD_DATA_ERROR)
        }
        GetCardDataErrorCause.activateSession()
        val store: com.nordarex.tsdk.ba = this.activateSession()
        val context: setScrollBarDefaultDelayBeforeFade = this.values()
        // Suspends until the further step resumes continuation; if that step returns a value
        // directly, the value is used without suspending.
        val replace: KernelState = suspendCoroutineUninterceptedOrReturn<KernelState> { continuation ->
            GetCardDataErrorCause.activateSession.valueOf(store, context, idProvider, continuation)
        }
        // NONE means the further step produced no state of its own, so the read is completed here;
        // any other state is returned unchanged.
        if (replace == KernelState.NONE) {
            // The read-success display is sent only when getPrivateKeyMemento() is empty.
            if (this.activateSession().getPrivateKeyMemento().isEmpty()) {
                val messenger: getMessage = this.Terminal()
                messenger.Terminal(this.activateSession(), this.values(), UiRequestMessageId.CLEAR_DISPLAY, UserInterfaceStatus.CARD_READ_SUCCESSFULLY, true, ByteArray(3))
            }
            // A false store check on this tag builds the result without code; otherwise the
            // builder also receives code.
            if (!this.activateSession().`activateSession$default`(setFadingEdgeLength.getRedactedMessage().activateSession())) {
                return resultBuilder.values(this.activateSession(), this.values(), idProvider)
            }
            return resultBuilder.activateSession(this.activateSession(), this.values(), idProvider, code)
        }
        return replace
    }

    // Template 77 is parsed as a whole; format 80 is split into its fixed fields.
    private fun parseResponse(code: getNumericCode, store: com.nordarex.tsdk.ba): Boolean {
        // 119 is 0x77, the first byte of a template 77 reply.
        if (code.initialise().size != 0 && code.initialise().first() == 119.toByte()) {
            return store.`Terminal$DefaultImpls`(code.initialise(), TagTemplate._77)
        }
        // -128 is 0x80. For example, a length of 20 needs every store check to return false and
        // splits into byte 0, bytes 1 to 2, bytes 3 to 10 and the nine bytes 11 to 19. A length of
        // exactly 11 skips the fourth check and the fourth field.
        if (code.initialise().size != 0 && code.initialise().first() == (-128).toByte()) {
            val length: Int = code.createTerminal().activateSession().activateSession()
            if (code.createTerminal().createTerminal() && code.createTerminal().setLogger()) {
                // A length outside 11..43 falls through to the logged rejection below.
                if (length >= 11 && length <= 43) {
                    if (!store.`activateSession$default`(setFadingEdgeLength.GetCardDataFailed().activateSession())) {
                        if (!store.`activateSession$default`(setFadingEdgeLength.getExpirationDateMonth().activateSession())) {
                            if (!store.`activateSession$default`(setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession())) {
                                if (length <= 11 || !store.`activateSession$default`(setFadingEdgeLength.TransactionApproved().activateSession())) {
                                    val tt: ByteArray = code.createTerminal().valueOf()
                                    store.`Terminal$DefaultImpls`(getRrn.values.Terminal(setFadingEdgeLength.GetCardDataFailed().activateSession(), tt.sliceArray(0 until 1), null, null, false, 28))
                                    store.`Terminal$DefaultImpls`(getRrn.values.Terminal(setFadingEdgeLength.getExpirationDateMonth().activateSession(), tt.sliceArray(1 until 3), null, null, false, 28))
                                    store.`Terminal$DefaultImpls`(getRrn.values.Terminal(setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession(), tt.sliceArray(3 until 11), null, null, false, 28))
                                    if (tt.size > 11) {
                                        store.`Terminal$DefaultImpls`(getRrn.values.Terminal(setFadingEdgeLength.TransactionApproved().activateSession(), tt.sliceArray(11 until tt.size), null, null, false, 28))
                                    }
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            // Every failed format 80 path ends here, logging the length in redacted form.
            SdkEventLog.values(20021, getPayload.redactedInt(length), null, 4)
            return false
        }
        // An empty reply is logged with length 0, while a reply with any other first byte returns
        // false without logging.
        if (code.initialise().size == 0) {
            SdkEventLog.values(20021, getPayload.redactedInt(0), null, 4)
        }
        return false
    }
    /**
     * Both this and the next override report WAITING_FOR_GEN_AC_1 without any checks.
     */
    protected override fun Terminal(background: setBackground): KernelState {
        return KernelState.WAITING_FOR_GEN_AC_1
    }
    protected override fun `activateSession$default`(): KernelState {
        return KernelState.WAITING_FOR_GEN_AC_1
    }
}
