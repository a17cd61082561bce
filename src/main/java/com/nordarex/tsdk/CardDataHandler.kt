/*
 * Handles a session that only reads card data and reports a single GetCardDataResult through
 * onResult. Each card response goes through storeCardData, which keeps the CardData built by
 * onCardData or throws a TerminalException when there is none. When SessionActivationFailure
 * arrives, its Terminal() flag picks the branch: either GetCardDataCompleted from a clone of the
 * stored data, or GetCardDataFailed with a mapped cause. Cancellation, timeout and error callbacks
 * report straight to onResult, and the values() override scrubs and clears the stored data.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.CardData
import com.nordarex.tsdk.api.callbacks.GetCardDataCompleted
import com.nordarex.tsdk.api.callbacks.GetCardDataErrorCause
import com.nordarex.tsdk.api.callbacks.GetCardDataFailed
import com.nordarex.tsdk.api.callbacks.GetCardDataResult
import com.nordarex.tsdk.api.callbacks.UiMessage
import com.nordarex.tsdk.api.errors.TerminalException
import com.nordarex.tsdk.api.models.CardScheme

/**
 * Card data handler for the case that only card data is read.
 *
 * @param session The current session context
 * @param onUiMessage Callback for UI messages
 * @param onCardData Callback that builds CardData from the raw card payload
 * @param onResult Callback for operation completion (success, cancel, or failure)
 */
internal class CardDataHandler(
    session: SessionContext,
    onUiMessage: (UiMessage) -> Unit,
    private val onCardData: (ByteArray?) -> CardData?,
    private val onResult: (GetCardDataResult) -> Unit
) : BaseSessionHandler(session, onUiMessage) {

    // CardData built by onCardData, used when the transaction completes
    private var capturedCardData: CardData? = null

    /**
     * Error codes given to the TerminalException instances thrown in this handler.
     */
    companion object {
        private const val NO_CARD_DATA_ERROR_CODE = 10003
        private const val UNEXPECTED_RESPONSE_ERROR_CODE = 10012

        /**
         * Returns false when either input is null; otherwise the answer comes from
         * jg.valueOf.values applied to the scheme value and then to the payload.
         */
        private fun checkCardApproval(approved: TransactionApproved?, bs: ByteArray?): Boolean {
            if (approved == null || bs == null) {
                return false
            }
            return jg.valueOf.values(approved).values(bs)
        }

        private fun toErrorCause(failure: SessionActivationFailure): GetCardDataErrorCause {
            // Only ERROR_OTHER_CARD looks at the detailed cause; any other activation outcome
            // becomes CARD_REJECTED.
            return when (failure.values()) {
                ServiceRequestCallbackKt.ERROR_OTHER_CARD -> map(failure.`Terminal$DefaultImpls`())
                else -> GetCardDataErrorCause.CARD_REJECTED
            }
        }

        private fun map(cause: getCause?): GetCardDataErrorCause {
            return when (cause) {
                // A selector mismatch and a missing application both report NO_CARD_APPLICATION; a
                // null or unlisted cause falls to CARD_REJECTED.
                getCause.NO_CARD_APPLICATION_SELECTOR_MISMATCHED,
                getCause.NO_CARD_APPLICATION -> GetCardDataErrorCause.NO_CARD_APPLICATION
                getCause.PROCESSING_ERROR -> GetCardDataErrorCause.PROCESSING_ERROR
                getCause.CARD_ERROR -> GetCardDataErrorCause.CARD_ERROR
                else -> GetCardDataErrorCause.CARD_REJECTED
            }
        }

        /**
         * Only these four values map to a scheme; any other value or null yields null.
         */
        private fun toCardScheme(approved: TransactionApproved?): CardScheme? {
            return when (approved) {
                TransactionApproved.MASTERCARD -> CardScheme.MASTERCARD
                TransactionApproved.VISA -> CardScheme.VISA
                TransactionApproved.AMERICAN_EXPRESS -> CardScheme.AMERICAN_EXPRESS
                TransactionApproved.DISCOVER -> CardScheme.DISCOVER
                else -> null
            }
        }
    }

    override fun values() {
        // The base cleanup runs first, then the stored card data is scrubbed and released.
        super.values()
        // Scrub the stored card data before dropping it
        capturedCardData?.junkify()
        capturedCardData = null
    }

    override fun activateSession(handler: ResponseHandler) {
        // Both response callbacks go through storeCardData, so a later response replaces the
        // stored data.
        storeCardData(handler.values())
    }

    override fun valueOf(complete: complete) {
        // The response's simple class name goes into the exception together with code 10012.
        val exception = TerminalException(UNEXPECTED_RESPONSE_ERROR_CODE, complete.javaClass.simpleName, null)
        b_2.Terminal(exception)
        throw exception
    }

    override fun Terminal(kt: GetCardDataResultCallbackKt) {
        storeCardData(kt.values())
    }

    override fun activateSession(cancelled: GetCardDataCancelled) {
        // This cancel signal reports CARD_REJECTED, while the no-argument valueOf reports
        // GetCardDataCancelled.
        onResult(GetCardDataFailed(GetCardDataErrorCause.CARD_REJECTED, null))
    }

    override fun `Terminal$DefaultImpls`(failure: SessionActivationFailure) {
        val result: GetCardDataResult
        if (failure.Terminal()) {
            // Precondition: card data must already be stored and the scheme must be one of the
            // four mapped ones, or the !! operators throw.
            val cardData = capturedCardData!!
            val data = cardData.clone()
            val scheme = toCardScheme(failure.activateSession())!!
            // Approval is checked against the clone's payload, not the stored instance.
            val approved = checkCardApproval(failure.activateSession(), data.payload)
            result = GetCardDataCompleted(data, scheme, approved)
        } else {
            val cause = toErrorCause(failure)
            // On failure the scheme may stay null.
            val scheme = toCardScheme(failure.activateSession())
            result = GetCardDataFailed(cause, null, scheme)
        }
        onResult(result)
    }

    override fun Terminal(fail1: fail) {
        // Reports TIMEOUT and attaches the scheme when it maps.
        onResult(GetCardDataFailed(GetCardDataErrorCause.TIMEOUT, null, toCardScheme(fail1.activateSession())))
    }

    override fun valueOf() {
        onResult(com.nordarex.tsdk.api.callbacks.GetCardDataCancelled())
    }

    override fun valueOf(e: getError) {
        onResult(GetCardDataFailed(GetCardDataErrorCause.INTERNAL_ERROR, e.Terminal()))
    }

    private fun storeCardData(response: CardResponse?) {
        // A null response skips onCardData; it and a null from onCardData both throw code 10003
        // and leave earlier stored data unchanged.
        val data = if (response == null) null else onCardData(response.Terminal())
        if (data == null) {
            val exception = TerminalException(NO_CARD_DATA_ERROR_CODE, null, null)
            b_2.Terminal(exception)
            throw exception
        }
        capturedCardData = data
    }
}
