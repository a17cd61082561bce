package com.nordarex.tsdk

internal class UiMessage(
    private val request: ct,
    private val id: getId,
) {

    /**
     * Passes the request's response handler and AuthorisationResponse() alongside the request and
     * id.
     */
    fun activateSession(): writeReplace {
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

        /**
         * The when has no else branch, so adding a status value fails to compile until it is
         * mapped here.
         */
        private fun mapStatus(status: setImportantForAccessibility.values): getDiscretionaryTagData.values {
            return when (status) {
                setImportantForAccessibility.values.SUCCESS -> getDiscretionaryTagData.values.SUCCESS
                setImportantForAccessibility.values.FAILURE -> getDiscretionaryTagData.values.FAILURE
            }
        }

    }
}
