package com.amazon.mShop.alexa.metrics.responsereporting

/**
 * Encapsulate the relevant information about responses from
 * Alexa that need to be reported (success or failure).
 */
class AlexaResponseEvent(
    val responseName: String,
    val responseAction: String,
    val responseMetadata: String,
    val responseFailureReason: String
) {
    /**
     * Builder for the [AlexaResponseEvent] to allow generation of events depending
     * on the used constructor params.
     */
    data class Builder(
        var responseName: String = "",
        var responseAction: String = "",
        var metadata: String = "",
        var failureReason: String = ""
    ) {
        /**
         * Each setter returns this same builder, so calls can be chained before build().
         */
        fun responseName(responseName: String) = apply {
            this.responseName = responseName
        }

        fun responseAction(responseAction: String) = apply {
            this.responseAction = responseAction
        }

        fun metadata(metadata: String) = apply {
            this.metadata = metadata
        }

        fun failureReason(failureReason: String) = apply {
            this.failureReason = failureReason
        }

        /**
         * Any field left unset is built as an empty string.
         */
        fun build() = AlexaResponseEvent(
            responseName,
            responseAction,
            metadata,
            failureReason
        )
    }
}
