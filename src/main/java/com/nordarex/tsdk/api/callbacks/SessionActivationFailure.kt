package com.nordarex.tsdk.api.callbacks

/**
 * Why a session could not be activated; handed to the activation callback.
 */
interface SessionActivationFailure {
    fun getCause(): SessionActivationFailureCause
}
