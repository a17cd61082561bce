package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.SessionActivationFailure
import com.nordarex.tsdk.api.callbacks.SessionActivationFailureCause

/**
 * Default implementation of the [SessionActivationFailure] interface.
 *
 * @property failureCause An enum value describing the cause of a session activation failure
 * @property exception Exception instance related to the failure
 */
class DefaultSessionActivationFailure(
    private val failureCause: SessionActivationFailureCause,
    private val exception: Exception?,
) : SessionActivationFailure {

    /**
     * Returns the cause given at construction, which is never null because the parameter is
     * non-nullable.
     */
    override fun getCause() = failureCause
}
