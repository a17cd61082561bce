package com.amazon.mShop.appCX.rendering.orchestrator

/**
 * The answer of an orchestrator call: success, or an error with what went wrong.
 */
data class AppCXOrchestratorAPIResult(val isSuccessful: Boolean, val message: String? = null) {

    /** Success only when both are successful; the first error's message is kept. */
    fun mergeWith(other: AppCXOrchestratorAPIResult): AppCXOrchestratorAPIResult =
        if (!isSuccessful) this else other

    companion object {
        @JvmStatic
        fun success() = AppCXOrchestratorAPIResult(true)

        @JvmStatic
        @JvmOverloads
        fun error(message: String? = null) = AppCXOrchestratorAPIResult(false, message)
    }
}
