/*
 * Turns a request and an id into a KernelState, and maps one status enum onto another. V2 carries
 * nullable transaction details and a date. Its toPayload() wraps each field in the matching
 * wrapper type, keeping absent fields as null, and its toString() exposes none of them.
 */
package com.nordarex.tsdk
import java.util.Date

internal class UiMessage(
    private val request: ct,
    private val id: getId,
) {

    /**
     * Passes the request, the id, the request's responseHandler and its AuthorisationResponse() to
     * setNavigationContentDescription.Terminal in that order.
     */
    fun activateSession(): KernelState {
        return setNavigationContentDescription.Terminal(
            request,
            id,
            request.responseHandler,
            request.AuthorisationResponse()
        )
    }


    companion object {
        @JvmStatic
        fun activateSession(status: setImportantForAccessibility.values): getDiscretionaryTagData.values {
            return mapStatus(status)
        }

        private fun mapStatus(status: setImportantForAccessibility.values): getDiscretionaryTagData.values {
            // The when has no else branch, so a new status constant breaks compilation until it is
            // mapped here.
            return when (status) {
                setImportantForAccessibility.values.SUCCESS -> getDiscretionaryTagData.values.SUCCESS
                setImportantForAccessibility.values.FAILURE -> getDiscretionaryTagData.values.FAILURE
            }
        }

    }

    /**
     * Only the date is required. All other fields may be null or default.
     */
    internal class V2(
            val id: Long?,
            val secondaryId: Long?,
            val result: getProcessingResult?,
            val date: Date,
            val detail: e?,
            val flag: Boolean = false,
            val extra: e? = null,
            val bytes1: ByteArray? = null,
            val bytes2: ByteArray? = null,
            val bytes3: ByteArray? = null,
            val bytes4: ByteArray? = null,
            val bytes5: ByteArray? = null) {
        /**
         * Each non-null field goes through its wrapper. Numbers and flag pass through their own
         * wrappers, while strings come from the date, the detail and the joined extra list. Byte
         * arrays share one wrapper, and null fields stay null.
         */
        fun toPayload(): RedactedDetail = clone(
                id?.let { getPayload.redactedLong(it) },
                secondaryId?.let { getPayload.redactedLong(it) },
                result?.let { setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(it.activateSession()) },
                date.toString().let { getIssuerData.`Terminal$DefaultImpls`(it) },
                detail?.activateSession()?.valueOf()?.let { getIssuerData.`Terminal$DefaultImpls`(it) },
                detail?.let { setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(it.Terminal()) },
                getPrivateKeyMemento.`Terminal$DefaultImpls`(flag),
                extra?.`Terminal$DefaultImpls`()?.joinToString()?.let { getIssuerData.`Terminal$DefaultImpls`(it) },
                bytes1?.let { setImportantForContentCapture.`activateSession$default`(it) },
                bytes2?.let { setImportantForContentCapture.`activateSession$default`(it) },
                bytes3?.let { setImportantForContentCapture.`activateSession$default`(it) },
                bytes4?.let { setImportantForContentCapture.`activateSession$default`(it) },
                bytes5?.let { setImportantForContentCapture.`activateSession$default`(it) }
        )
        /**
         * Gives an empty string, so logging a V2 shows none of its fields.
         */
        override fun toString(): String {
            return ""
        }
    }
}
