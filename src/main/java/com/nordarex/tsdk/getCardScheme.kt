/*
 * Wires the objects for one card-data request from the caller's arguments and returns them in a
 * TxnResultCallbackKt. One session built from header and one f(result) value are shared across the
 * pieces. Four pieces are handed to TransactionProcessingResult.valueOf before the bundle is
 * built.
 */
package com.nordarex.tsdk

import kotlinx.coroutines.Dispatchers

object getCardScheme {
    @JvmStatic
    fun valueOf(
        request: TerminalServicesRequest,
        logger: TerminalLogger,
        header: junkify,
        notAuthorised: TransactionNotAuthorised,
        tagData: getDiscretionaryTagData,
        result: TransactionResult,
    ) : GetCardDataResult {
        // The same instance goes to both SdkEventLog calls, so both refer to one object.
        val resultCallbackTerminal = l(notAuthorised)
        SdkEventLog.Terminal(
            resultCallbackTerminal
        )
        SdkEventLog.values(
            resultCallbackTerminal
        )
        // This one instance goes to t, TransactionProcessingResult.valueOf and the returned
        // bundle.
        val finalResultHandler = f(result)
        val session = setWindowInsetsAnimationCallback(header)
        val resultCallback = TerminalSession(session)
        val getBackNavigationIntentHandler = t(session, finalResultHandler)
        // Its override only calls the inherited valueOf.
        val txnLifecycleHandler = object : ci {
            override fun valueOf(fade: setScrollBarDefaultDelayBeforeFade): cj {
                return super.valueOf(fade)
            }
        }
        val callback = i(session)
        TransactionProcessingResult.valueOf(
            getBackNavigationIntentHandler,
            callback,
            resultCallback,
            finalResultHandler,
        )
        // logger, request, header and tagData pass through as received, and Dispatchers.Default is
        // passed last.
        return TxnResultCallbackKt(
            resultCallback,
            session,
            logger,
            request,
            header,
            finalResultHandler,
            getBackNavigationIntentHandler,
            callback,
            txnLifecycleHandler,
            tagData,
            Dispatchers.Default,
        )
    }
}
