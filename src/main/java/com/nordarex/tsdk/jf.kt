/*
 * Runs one get-card-data request: a reader built here parses the raw response bytes and passes the
 * result on, while a timer from the factory reports a timeout cause. Each path, whether success,
 * exception or timeout, ends in a call to onResult.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.CardData
import com.nordarex.tsdk.api.callbacks.GetCardDataErrorCause
import com.nordarex.tsdk.api.callbacks.GetCardDataFailed
import com.nordarex.tsdk.api.callbacks.UiMessage
import com.nordarex.tsdk.api.callbacks.GetCardDataResult as CardDataResult

internal class jf(
    value: GetCardDataResult,
    session: CallbackThread,
    provider: hq,
    message: getUiMessage,
    uiMessage: (UiMessage) -> Unit,
    private val onResult: (CardDataResult) -> Unit,
    timerFactory: jb,
) : hm(value, session, provider, message) {

    /**
     * The timer is given deliverCardDataError as its callback, so a timeout reports a failure with
     * no exception attached.
     */
    private val timeout = timerFactory.valueOf(::deliverCardDataError)

    private val cardDataReader = jh(
        object : ij(session) {
            // Reader errors are forwarded to this class's Terminal(Exception), so they get the
            // same error-cause mapping as other failures.
            override fun Terminal(error: Exception) {
                this@jf.Terminal(error)
            }
        },
        uiMessage,
        ::parseCardData,
        ::deliverCardData,
    )

    /**
     * Returns the same reader instance on every call rather than building a new one.
     */
    override fun Terminal(): hg = initialiseTerminal()

    override fun activateSession(): jd = timeout

    private fun initialiseTerminal() = cardDataReader

    private fun deliverCardData(value: CardDataResult) {
        b.valueOf(gf.GET_CARD_DATA, "received get card data result: ${value}")
        b.Terminal(1300010, ib.activateSession(value))
        onResult(value)
    }

    private fun deliverCardDataError(reason: GetCardDataErrorCause) {
        b.valueOf(gf.GET_CARD_DATA, "get card data timed out, error: ${reason.name}")
        b.Terminal(130011, InstallerSource.redactedOrdinal(reason))
        onResult(GetCardDataFailed(reason, null))
    }

    override fun Terminal(cause: Exception) {
        // Error code 16 is reported as a host callback failure, anything else as internal.
        val errorCause =
            if (b.activateSession(cause)?.toInt() == 16) {
                GetCardDataErrorCause.HOST_CALLBACK_ERROR
            } else {
                GetCardDataErrorCause.INTERNAL_ERROR
            }
        // Exception failures go through deliverCardData, so they are logged as a received result
        // and keep the original exception.
        deliverCardData(GetCardDataFailed(errorCause, cause))
    }

    private fun parseCardData(content: ByteArray): CardData {
        // The approved response code is passed on before parsing, and a fresh parser is created
        // for each call.
        valueOf().`Terminal$DefaultImpls`(approvedResponseCode)
        val parser = ja()

        return parser.values(content)
    }

    companion object {
        // EMV tag 8A (authorisation response code) with the value "00"
        @JvmField
        var approvedResponseCode = jq.activateSession("8A023030")
    }
}
