package com.nordarex.tsdk.api.callbacks

/**
 * Why a terminal could not be created; handed to createTerminal's result callback.
 */
interface TerminalCreationFailure {
    val cause: TerminalCreationFailureCause
}
