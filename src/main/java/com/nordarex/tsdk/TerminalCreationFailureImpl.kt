/*
 * Wraps a TerminalCreationFailureCause so the TerminalCreationFailure interface can report it;
 * cause always returns the value given at construction.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.TerminalCreationFailure
import com.nordarex.tsdk.api.callbacks.TerminalCreationFailureCause

class TerminalCreationFailureImpl(
    private val terminalCause: TerminalCreationFailureCause,
    private val exception: Exception?,
) : TerminalCreationFailure {
    override val cause: TerminalCreationFailureCause get() {
        return terminalCause
    }
}
