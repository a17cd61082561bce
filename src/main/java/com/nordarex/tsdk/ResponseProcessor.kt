/*
 * Validates an authorisation response and sends its parts to logging or to a handler that
 * subclasses supply. The message must contain an authorisation response code tag, or an
 * invalid-authorisation error is reported and nothing else is read. If the tag is present, every
 * entry is scanned. The ARC entry is decoded as UTF-8 and passed to the handler when valid. For
 * issuer authentication data, only whether it is non-empty is logged.
 */
package com.nordarex.tsdk

import android.util.Log
import kotlin.text.Charsets

abstract class ResponseProcessor {

    fun handleResponse(
            transactionContext: TransactionContext,
            responseCallback: ResponseCallback,
            transactionHandler: ErrorReporter,
            responseMessage:ResponseMessage) {
        if (!responseMessage.entries().hasTag(ResponseTags.authorisationResponseCode().hex())) {
            Logger.log(30005, null, null, Log.ERROR)
            transactionHandler.reportError(transactionContext, responseCallback, ResultCodes.INVALID_AUTHORISATION_DATA)
            return
        }
        val allEntries = responseMessage.entries().iterator()
        while (allEntries.hasNext()) {
            val entry = allEntries.next()
            // If the message holds duplicate ARC entries, each one is handled separately, so the
            // handler or reportError may run more than once.
            if (entry.tag().text() == ResponseTags.authorisationResponseCode().hex()) {
                val arcString = String(entry.data(), Charsets.UTF_8)
                Logger.info("handleOnlineResponse ARC: " + ByteFormatter.toHex(entry.data()) + " - " + arcString)
                Logger.log(30003, IssuerData.describe(arcString), null, Log.INFO)
                if (!entry.isValid()) {
                    Logger.log(30005, null, null, Log.ERROR)
                    transactionHandler.reportError(transactionContext, responseCallback, ResultCodes.INVALID_AUTHORISATION_DATA)
                } else {
                    // A fresh lookup is made for each ARC entry.
                    val arcHandler = this.handler()
                    arcHandler.handleArc(transactionContext, responseCallback, transactionHandler, arcString)
                }
            } else if (entry.tag().text() == ResponseTags.issuerAuthenticationData().hex()) {
                Logger.info("nothing to do with IAD: " + ByteFormatter.toHex(entry.data()))
                // Only the presence of issuer authentication data is reported
                val iadPresent = entry.data().isNotEmpty()
                Logger.log(30004, KeyStatus.describe(iadPresent), null, Log.INFO)
            }
        }
    }

    /**
     * Decides how the decoded ARC is acted on.
     */
    abstract fun handler():ArcHandler
}
